package jaltalor.JMark;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Random;

/**
 * Thread that paints 5000 rounds of a square, a rounded rectangle and an oval in 8 cycling
 * colours. When done it increments owner.finishedCount.
 */
class ShapePainter extends Thread
{
  //-Constants------------------------------------------------------------------------------------

  final int DRAW_COUNT = 5000;
  
  /** The size offset used for each shape painted by the graphics.fillXXX() calls */
  final int SIZE = 32; 
  
  //-Attributes-----------------------------------------------------------------------------------

  Graphics graphics;

  GraphicsThreadsTest owner;

  Random random;

  public int frameWidth,frameHeight;

  public int colorCount = 8;
  Color colors[];


  //-Constructors---------------------------------------------------------------------------------

  ShapePainter(Graphics g,Rectangle r,GraphicsThreadsTest owner)
  {
    graphics = g;
    this.owner = owner;
    // The fixed seed gives the same shape positions on every run.
    random = new Random(12345678);
    frameWidth = r.width;
    frameHeight = r.height;
    colors = new Color[colorCount];
    colors[0] = new Color(255,0,0);
    colors[1] = new Color(0,255,0);
    colors[2] = new Color(0,0,255);
    colors[3] = new Color(255,255,0);
    colors[4] = new Color(0,255,255);
    colors[5] = new Color(255,0,255);
    colors[6] = new Color(255,255,255);
    colors[7] = new Color(128,128,128);
  }
  
  //-Member methods----------------------------------------------------------------------------------

  /** The code forming the body of the thread */
  public void run()
  {
    int x,y,ci,i;
    ci = 0;
    
    // The frame is cleared to black with a white border before any shapes are drawn.
    graphics.setColor(Color.black);      
    graphics.fillRect(0,0,frameWidth,frameHeight);      
    graphics.setColor(Color.white);
    graphics.drawRect(0,0,frameWidth,frameHeight);

    // nextInt() can be negative, so x and y range from -(size-SIZE-1) to size-SIZE-1. A frame
    // dimension equal to SIZE makes % throw ArithmeticException.
    for(i = 0;i < DRAW_COUNT;i++) {
      // Generate random (x,y)-coordinates 
      x = random.nextInt() % (frameWidth - SIZE);
      y = random.nextInt() % (frameHeight - SIZE);
      
      // Paint a correctly-coloured square at that location
      graphics.setColor(colors[ci]);
      graphics.fillRect(x,y,SIZE,SIZE);
      // Three shapes per round over 8 colours, so each round starts on a different colour.
      ci = (ci+1) % colorCount;
      
      // Generate random (x,y)-coordinates 
      x = random.nextInt() % (frameWidth - SIZE);
      y = random.nextInt() % (frameHeight - SIZE);
      
      // Paint a correctly-coloured rounded rectangle at that location
      graphics.setColor(colors[ci]);
      graphics.fillRoundRect(x,y,SIZE,SIZE,50,50);
      ci = (ci+1) % colorCount;
      
      // Generate random (x,y)-coordinates 
      x = random.nextInt() % (frameWidth - SIZE);
      y = random.nextInt() % (frameHeight - SIZE);
      
      // Paint a correctly-coloured oval at that location
      graphics.setColor(colors[ci]);
      graphics.fillOval(x,y,SIZE,SIZE);
      ci = (ci+1) % colorCount;
      
      // Deschedule the thread from time to time
      
      if((i % 10) == 0)
        Thread.currentThread().yield();
    }
    
    // Signal that the rendering has been completed
    owner.finishedCount++;
    return;
  }
  
 
}
