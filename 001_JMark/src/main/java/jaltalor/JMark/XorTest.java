package jaltalor.JMark;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Random;

/**
 * Times drawing two images at seeded random positions in XOR mode.
 */
public class XorTest extends Benchmark
{ 
  //-Constructors--------------------------------------------------------

  public XorTest(String name,int units,int time)
  {
    super(name,units,time);
  }
  
  
  //-Helper methods------------------------------------------------------

  /** Draw two sets of sprites, whose dimensions and locations are specified 
    * by the instance variables. The first sprite is always drawn followed by 
    * the second.
  */
  public int drawSprites()
  {
    int i,totalBytesDrawn = 0;
    // Sprites come in pairs: an even index draws logoImage and the next index draws zdbopsImage. SPRITE_COUNT
    // must stay even or xs[i+1] runs past the array. At 3000 that is 1500 of each image.
    for(i = 0; i < SPRITE_COUNT; i += 2) {
      graphics.drawImage(ImagePaintTest.logoImage,xs[i],ys[i],width1,height1,null);
      // Each draw adds the width times height of the image just drawn.
      totalBytesDrawn += area1;
      graphics.drawImage(ImagePaintTest.zdbopsImage,xs[i+1],ys[i+1],width2,height2,null);
      totalBytesDrawn += area2;
    }
    // Store the next save point
    lastIndex = i;
    // Returns the number of bytes of sprite data
    // drawn by this method on this iteration.
    return totalBytesDrawn;
  }
  

  //-Benchmark subclass methods---------------------------------------------------

  /** Create the frame for the test to draw into.
  */
  public boolean setup(int numberOfRuns)
  {
    // Create & arrange the frame for the test
    frame = new TestWindow("Image - XOR Mode Test Window");
    frame.show();
    graphics = frame.getGraphics();
    // In XOR mode, drawing the same image twice at one spot restores what was under it.
    graphics.setXORMode(Color.blue);

    // Provide time for the window to arrange itself
    try {
      // This pause lets the window settle before its bounds are read. An interruption is ignored.
      Thread.currentThread().sleep(100L);
    } catch (InterruptedException e) { }

    // Get the frame dimensions
    bounds = frame.getBounds();
    frameWidth = bounds.width;
    frameHeight = bounds.height;

    // Get the size of the sprites in the test
    Canvas canvas = new Canvas();
    width1 = ImagePaintTest.logoImage.getWidth(canvas);
    height1 = ImagePaintTest.logoImage.getHeight(canvas);
    // getWidth and getHeight give -1 while an image is still loading, so both images must be
    // loaded before setup.
    area1 = width1 * height1;
    width2 = ImagePaintTest.zdbopsImage.getWidth(canvas);
    height2 = ImagePaintTest.zdbopsImage.getHeight(canvas);
    area2 = width2 * height2;

    // Initialise the sprite locations
    random = new Random(12345678);
    xs = new int[SPRITE_COUNT];
    ys = new int[SPRITE_COUNT];
    int i;
    // Each coordinate is adjusted at most once per rule, and only by the first image's size. With
    // frameHeight 400 and height1 50, y=380 becomes 330.
    for(i = 0; i < SPRITE_COUNT; i++) {
      xs[i] = randomBelow(frameWidth);
      ys[i] = randomBelow(frameHeight);
      // Make sure each sprite starts below the top of the frame
      if(ys[i] < 30)
        ys[i] += 30;
      // Make sure each sprite starts above the bottom of the frame
      if(ys[i] > (frameHeight - height1))
        ys[i] -= height1;
      // Make sure the sprite fits to the left of the frame
      if(xs[i] > (frameWidth - width1))
        xs[i] -= width1;
    }
    return true;
  }
  
  
  public boolean cleanup()    
  {
    // Reset the image canvas by clearing the frame.
    Rectangle bounds = frame.getBounds();
    // Switching back to paint mode first makes clearRect clear the frame rather than XOR it.
    graphics.setPaintMode();
    graphics.clearRect(0,0,bounds.width,bounds.height);
    graphics.dispose();
    frame.setVisible(false);
    frame.dispose();
    System.gc();    
    return true;
  }
  
  
  public long execute()
  {
    int bytesDrawn;
    long totalBytesDrawn = 0, millisecondsTaken = 0;
    boolean goAgain = true;

    while(goAgain) {
      // drawSprites always finishes at SPRITE_COUNT, so timeExpired(duration) is checked after every pass.
      bytesDrawn = drawSprites();
      totalBytesDrawn += bytesDrawn;
      // Time is a fixed 6000 ms per pass, not read from a clock. The result is 6,000,000
      // microseconds times the number of passes.
      millisecondsTaken += 6000;
      // Have all SPRITE_COUNT sprites been drawn yet?
      if((lastIndex % SPRITE_COUNT) == 0) {
        // See if more time should be spent drawing
        if(timeExpired(duration) == true)
          goAgain = false;
      }
    }
    // Convert units from milliseconds to microseconds & return
    return (millisecondsTaken * 1000);
  }


  //-Attributes--------------------------------------------------------------

  /** The number of sprites drawn per pass */
  final int SPRITE_COUNT = 3000;

  String label1,label2;
  
  /** The width of sprite1 */
  int width1;
  
  /** The height of sprite1 */
  int height1;
  
  /** The width of sprite2 */
  int width2;
  
  /** The height of sprite2 */
  int height2;
  
  Frame frame;
  Graphics graphics;
  Rectangle bounds;
  int frameWidth,frameHeight;
  int margin = 20;
  int area1,area2;
  int[] xs,ys;
  int lastIndex;

}
