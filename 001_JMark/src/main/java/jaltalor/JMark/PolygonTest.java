/*
 * Prepares and times a polygon-drawing workload. setup opens a window and builds 100 polygons;
 * execute draws them through drawNext until Benchmark's time check ends the loop; cleanup then
 * releases the window. Each polygon starts as a template from pickTemplate, which tries to keep
 * the running totals of horizontal, vertical and diagonal edges near set shares. scalePoints then
 * resizes the template to a target area and height, and placeRandomly moves it inside the window.
 * Area is found by cutting the shape into vertical strips and summing signed trapezoids, with
 * curExtremum and prevExtremum carrying state from one nextEdgeAt call to the next. setup must run
 * first, because it creates the window, Graphics, polygons and weights that execute and cleanup
 * use.
 */
package jaltalor.JMark;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Random;

public class PolygonTest extends Benchmark
{
  // ---------------------------------------------------------------------------105
  // Class variables

  public final int              POLYGON_COUNT   = 100;

  public final int              SCALE_WIDTH     = 1000;

  public final int              SCALE_HEIGHT    = 1000;

  public final int              MIN_HEIGHT      = 30;

  /**
   * pickTemplate reads this flag so that the template table is built once, on its first call.
   */
  public boolean firstUse = true;

  /**
   * buildTemplate mirrors and swaps its output according to these two flags, then advances them,
   * so consecutive generated templates cycle through four orientations.
   */
  public boolean flipY = false;

  public boolean swapXY = false;

  public int shapeCount;

  /**
   * Index of the template chosen last; pickTemplate starts its scan just after it, so equal scores
   * favour a different shape on the next call. -1 makes the first scan start at shape 0.
   */
  public int lastShape = -1;

  Frame                         window;

  Graphics                      graphics;

  public Polygon[]              polygons;

  Rectangle                     bounds;

  Color[]                       colors;

  int                           width;

  int                           height;

  /**
   * Index of the next polygon to outline. It starts at 0 and only drawNext changes it, in steps of
   * two, so it stays even and within 0..98.
   */
  int                           index;

  int                           colorIndex;

  /**
   * setup draws a random position per polygon here; xs[i] also decides the point count of polygon
   * i.
   */
  int xs[];
  int ys[];
  /**
   * Per-polygon value returned by drawNext: the perimeter for even indices and the truncated area
   * for odd ones.
   */
  int[] weights;

  /**
   * Scratch state shared by successive nextEdgeAt calls within one strip: the edge found last
   * (prev) and the best candidate so far (cur).
   */
  public Extremum curExtremum;
  public Extremum prevExtremum;

  /**
   * Running totals of edge directions over all polygons built so far. They are static and setup
   * only adds to them, so they keep growing if setup runs again.
   */
  static int sumHorizontal;
  static int sumVertical;
  static int sumDiagonal;

  public Shape[] shapes;

  // ---------------------------------------------------------------------------99
  // Constructor

  public PolygonTest(String name, int units, int time)
  {
    // Only forwards to the Benchmark constructor; the window, shapes and polygons are created
    // later, in setup.
    super(name, units, time);
  }

  /**
   * Outlines polygon index, fills polygon index+1, and returns the weight of the filled one.
   * Because index is even, the filled polygon has an odd index, so the returned value is always an
   * area weight.
   */
  public int drawNext()
  {
    int perim = -1;
    int i = index;

    graphics.setColor(colors[colorIndex]);
    // Cycles through the 32 colours built in setup, one colour per call, shared by both polygons
    // drawn.
    colorIndex = ++colorIndex % 32;
    graphics.drawPolygon(polygons[i]);
    perim = weights[i++];

    graphics.fillPolygon(polygons[i]);
    perim = weights[i++];

    // After drawing 98 and 99, i is 100 and wraps to 0. This needs POLYGON_COUNT to be even and
    // equal to 100.
    if(i > 99)
      i = 0;
    index = i;
    return perim;
  }

  // ---------------------------------------------------------------------------99
  // LC Init/Cleanup methods

  public boolean setup(int iter)
  {
    // A fixed seed makes the positions, colours and shapes the same on every run.
    random = new Random(12345678);
    window = new TestWindow("Polygons Test Window");
    window.show();
    try
    {
      // Waits 100 ms after showing the window before reading its Graphics and bounds. An interrupt
      // only ends the wait early.
      Thread.sleep(100);
    }
    catch(InterruptedException e)
    {
    }
    graphics = window.getGraphics();
    bounds = window.getBounds();
    width = bounds.width;
    height = bounds.height;
    xs = new int[POLYGON_COUNT];
    ys = new int[POLYGON_COUNT];
    colors = new Color[32];
    for(int i = 0; i < POLYGON_COUNT; i++)
    {
      xs[i] = randomBelow(width);
      ys[i] = randomBelow(height);
      // Y positions under 30 are moved down by 30, so for example 12 becomes 42.
      if(ys[i] < MIN_HEIGHT)
        ys[i] += MIN_HEIGHT;
    }
    for(int i = 0; i < 32; i++)
      colors[i] = new Color(randomBelow(256), randomBelow(256), randomBelow(256));
    // Resets template orientation and shape rotation, so polygon construction starts from the same
    // state on each setup.
    resetState();

    polygons = new Polygon[POLYGON_COUNT];

    curExtremum = new Extremum();
    prevExtremum = new Extremum();
    // 40 points is enough for the largest case: numPoints can reach 8 + 29 = 37, which
    // buildTemplate rounds up to 38.
    final int POINTCOUNT = 40;

    Point[] points = new Point[POINTCOUNT];
    Point bound = new Point(bounds.width,bounds.height);
    weights = new int[POLYGON_COUNT];

    for(int index=0; index<POLYGON_COUNT; index++)
    {
      // SCALE_HEIGHT/50 and SCALE_WIDTH/50 are both 20, so each dimension is 20 plus
      // randomBelow(20).
      int polyHeight = randomBelow(SCALE_HEIGHT/50) + SCALE_HEIGHT/50;
      int polyWidth  = randomBelow(SCALE_WIDTH/50) + SCALE_WIDTH/50;
      int polyArea = polyHeight * polyWidth;
      // For non-negative xs this gives 8..37 points. For example, xs = 95 gives 8 + 95 % 30 = 13.
      int numPoints = 8 + xs[index] % (POINTCOUNT-10);

      // The points are reset for each polygon, because the template, scaling and placement steps
      // all change these Point objects in place.
      for(int i=0; i<POINTCOUNT; i++)
        points[i] = new Point(0,0);

      // Passing the running totals lets the template choice pull the overall mix toward 30%
      // horizontal, 30% vertical and 40% diagonal edges. The returned count replaces numPoints,
      // since templates can have a different number of sides.
      numPoints = pickTemplate(points,numPoints,
                       sumHorizontal,sumVertical,sumDiagonal,
                       0.3,0.3,0.4);

      // Scales the template so its strip area approaches polyHeight*polyWidth and its height
      // approaches polyHeight, both capped to the window size.
      scalePoints(points,numPoints,polyArea,polyHeight,bound);

      placeRandomly(points,numPoints,bound,0);

      // The totals are updated after scaling, because rounding can merge coordinates and so change
      // edge directions.
      sumHorizontal += countHorizontal(points,numPoints);
      sumVertical += countVertical(points,numPoints);
      sumDiagonal += countDiagonal(points,numPoints);

      int [] pxs = new int[numPoints];
      int [] pys = new int[numPoints];
      for(int i=0; i<numPoints; i++)
      {
        pxs[i] = points[i].x;
        pys[i] = points[i].y;
      }
      polygons[index] =new Polygon(pxs, pys, numPoints);

      // Even polygons store their perimeter and odd ones their truncated area. drawNext reads only
      // odd entries.
      weights[index] = 
        ((index%2) == 0)
          ? perimeter(points,numPoints)
          : (int)area(points,numPoints);
    }

    return true;
  }

  public boolean cleanup()
  {
    Rectangle r = window.getBounds();
    graphics.clearRect(0, 0, r.width, r.height);

    // The Graphics is released before the window it came from is hidden and disposed.
    graphics.dispose();
    window.setVisible(false);
    window.dispose();
    System.gc();
    return true;
  }

  // ---------------------------------------------------------------------------99

  public long execute()
  {
    long totalWeight = 0;
    boolean running = true;
    long runCount = 0;
    while(running)
    {
      totalWeight += drawNext();
      // Each drawNext call draws two polygons, so the count grows by two.
      runCount += 2;
      // The time check runs only when index has wrapped to 0, which is once every 50 calls or 100
      // polygons.
      if((index % 100) == 0 && timeExpired(duration))
        running = false;
    }
    // Reports the number of polygons drawn, multiplied by 1000.
    return 1000L * runCount;
  }

  // ---------------------------------------------------------------------------99
  // Template shapes

  protected void setShape3(
        int n, int x0, int y0, int x1, int y1, int x2, int y2)
  {
    // The setShape methods overwrite template n in place with the given vertices in order and set
    // its side count. They need buildShapes to have filled shapes[n] first.
    shapes[n].sides = 3; 
    shapes[n].points[0].x = x0;
    shapes[n].points[0].y = y0; 
    shapes[n].points[1].x = x1;
    shapes[n].points[1].y = y1; 
    shapes[n].points[2].x = x2;
    shapes[n].points[2].y = y2; 
  }

  protected void setShape4(
        int n, int x0, int y0, int x1, int y1, int x2, int y2,
              int x3, int y3)
  {
    shapes[n].sides = 4; 
    shapes[n].points[0].x = x0;
    shapes[n].points[0].y = y0; 
    shapes[n].points[1].x = x1;
    shapes[n].points[1].y = y1; 
    shapes[n].points[2].x = x2;
    shapes[n].points[2].y = y2; 
    shapes[n].points[3].x = x3;
    shapes[n].points[3].y = y3; 
  }

  protected void setShape5(
        int n, int x0, int y0, int x1, int y1, int x2, int y2,
               int x3, int y3, int x4, int y4)
  {
    shapes[n].sides = 5; 
    shapes[n].points[0].x = x0;
    shapes[n].points[0].y = y0; 
    shapes[n].points[1].x = x1;
    shapes[n].points[1].y = y1; 
    shapes[n].points[2].x = x2;
    shapes[n].points[2].y = y2; 
    shapes[n].points[3].x = x3;
    shapes[n].points[3].y = y3; 
    shapes[n].points[4].x = x4;
    shapes[n].points[4].y = y4; 
  }

  protected void setShape6(
        int n, int x0, int y0, int x1, int y1, int x2, int y2,
               int x3, int y3, int x4, int y4, int x5, int y5)
  {
    shapes[n].sides = 6; 
    shapes[n].points[0].x = x0;
    shapes[n].points[0].y = y0; 
    shapes[n].points[1].x = x1;
    shapes[n].points[1].y = y1; 
    shapes[n].points[2].x = x2;
    shapes[n].points[2].y = y2; 
    shapes[n].points[3].x = x3;
    shapes[n].points[3].y = y3; 
    shapes[n].points[4].x = x4;
    shapes[n].points[4].y = y4; 
    shapes[n].points[5].x = x5;
    shapes[n].points[5].y = y5; 
  }

  protected void setShape7(
        int n, int x0, int y0, int x1, int y1, int x2, int y2,
               int x3, int y3, int x4, int y4, int x5, int y5,
               int x6, int y6)
  {
    shapes[n].sides = 7; 
    shapes[n].points[0].x = x0;
    shapes[n].points[0].y = y0; 
    shapes[n].points[1].x = x1;
    shapes[n].points[1].y = y1; 
    shapes[n].points[2].x = x2;
    shapes[n].points[2].y = y2; 
    shapes[n].points[3].x = x3;
    shapes[n].points[3].y = y3; 
    shapes[n].points[4].x = x4;
    shapes[n].points[4].y = y4; 
    shapes[n].points[5].x = x5;
    shapes[n].points[5].y = y5; 
    shapes[n].points[6].x = x6;
    shapes[n].points[6].y = y6; 
  }

  protected void setShape10(
        int n, int x0, int y0, int x1, int y1, int x2, int y2,
               int x3, int y3, int x4, int y4, int x5, int y5,
               int x6, int y6, int x7, int y7, int x8, int y8,
               int x9, int y9)
  {
    shapes[n].sides = 10; 
    shapes[n].points[0].x = x0;
    shapes[n].points[0].y = y0; 
    shapes[n].points[1].x = x1;
    shapes[n].points[1].y = y1; 
    shapes[n].points[2].x = x2;
    shapes[n].points[2].y = y2; 
    shapes[n].points[3].x = x3;
    shapes[n].points[3].y = y3; 
    shapes[n].points[4].x = x4;
    shapes[n].points[4].y = y4; 
    shapes[n].points[5].x = x5;
    shapes[n].points[5].y = y5; 
    shapes[n].points[6].x = x6;
    shapes[n].points[6].y = y6; 
    shapes[n].points[7].x = x7;
    shapes[n].points[7].y = y7; 
    shapes[n].points[8].x = x8;
    shapes[n].points[8].y = y8; 
    shapes[n].points[9].x = x9;
    shapes[n].points[9].y = y9; 
  }

  // Builds the template shapes used by pickTemplate
  public void buildShapes()
	{
	  int n,i;

    int size = 100;

    // 37 templates in a 0..100 box: 6 triangles, 7 quadrilaterals, 6 pentagons, 6 hexagons, 4
    // heptagons, 4 decagons and 4 with sixteen sides.
    shapeCount = 37;

    shapes = new Shape[shapeCount];
    for(int j=0; j<shapeCount; j++)
      shapes[j] = new Shape();

    //triangles (numbers 0-5)
    setShape3(0, 0,0,size,0,20,size);
    // Coordinates use integer arithmetic, so size*2/5 is 40 and size*3/10 is 30.
    setShape3(1, 0,0,size,size*2/5,0,size);
    setShape3(2, 0,size*2/5,size,0,size*2/5,size);
    setShape3(3, 0,size,size,0,size*2/4,size);
    setShape3(4, 0,0,size,size*2/5,size,size);
    setShape3(5, 0,0,size,size*2/5,size*4/5,size);

    //quadrilaterals (numbers 6-12)
    setShape4(6, 0,0,size,0,size,size,0,size);
    setShape4(7, 0,0,size*3/5,0,size,size,size*2/5,size);
    setShape4(8, 0,0,size,size/5,size,size,0,size*4/5);
    setShape4(9, 0,size*2/10,size*3/5,0,size,size*3/5,size*1/10,size);
    setShape4(10, 0,size,size/5,0,size*7/10,0,size,size);
    setShape4(11, 0,size/10,size,0,size,size,0,size*4/5);
    setShape4(12, 0,0,size*4/5,size*1/5,size,size,size*1/5,size*3/5);

    //closed polygons with five sides (numbers 13-18)
    setShape5(13, 0,0,size,0,size,size*4/5,size*3/10,size*4/5,0,size);
    setShape5(14, 0,0,size*4/5,0,size,size*1/2,size*4/5,size,0,size);
    setShape5(15, 0,0,size,0,size,size*4/5,size*1/2,size,0,size*4/5);
    setShape5(16, 0,0,size*3/5,0,size*2/5,size*2/5,size,size,size*1/5,size);
    setShape5(17, 0,size*2/5,size*2/5,0,size,size*2/5,size,size*4/5,0,size);
    setShape5(18, 0,size*1/5,size*3/5,0,size,size*4/5,size*2/5,size*3/5,size*1/5,size);

    //closed polygons with six sides (numbers 19-24)
    setShape6(19, size*1/2,0,size,0,size,size,0,size,0,size*1/2,size*1/2,size*1/2);
    setShape6(20, size*1/2,0,size,0,size,size,0,size,0,size*1/2,size*2/5,size*1/2);
    setShape6(21, size*1/2,0,size,0,size,size,0,size,0,size*1/2,size*1/2,size*2/5);
    setShape6(22, 0,0,size*4/5,0,size*2/5,size*3/5,size,size*3/5,size*4/5,size,size*1/5,size);
    setShape6(23, 0,0,size,size*1/5,size,size*4/5,size*3/5,size,size*3/5,size*3/5,0,size*4/5);
    setShape6(24, 0,size*2/5,size*3/5,0,size,size*1/5,size*3/5,size,size*2/5,size*2/5,size*1/5,size*4/5);

    //closed polygons with seven sides (numbers 25-28)
    setShape7(25, size*1/2,0,size,0,size,size,size*1/2,size,0,size*9/10,0,size*1/2,size*1/2,size*1/2);
    setShape7(26, 0,0,size*4/5,0,size*2/5,size*1/5,size,size,size*3/5,size,size*2/5,size*3/5,size*1/5,size*3/5);
    setShape7(27, 0,0,size*2/5,size*1/5,size*2/5,size*3/5,size,size*2/5,size,size,size*1/5,size*7/10,0,size*4/5);
    setShape7(28, 0,size*1/5,size*3/5,0,size,size*2/5,size*3/5,size*3/5,size*4/5,size,0,size*4/5,size*1/5,size*3/5);

    //closed polygons with ten sides (numbers 29-32)
    setShape10(29, 0,0,size/5,0,size/5,size/5,size*3/5,size/5,size*3/5,size*3/5,
                   size*4/5,size*3/5,size*4/5,size*4/5,size*2/5,size*4/5,size*2/5,size*2/5,0,size*2/5);
    setShape10(30, 0,0,size*2/5,0,size*4/5,size*1/5,size,size*1/5,size*3/5,size*3/5,
                   size,size*3/5,size*4/5,size,0,size,size*2/5,size*2/5,size*1/5,size*2/5);
    setShape10(31, 0,0,size*3/5,size/10,size*3/5,size*2/5,size,size*1/5,size,size*4/5,
                   size*3/5,size*3/5,size*3/5,size*4/5,size*3/10,size,size*3/10,size/2,0,size*3/5);
    setShape10(32, 0,size*1/5,size*3/5,0,size*4/5,size*2/5,size,size*3/5,size*3/5,size*7/10,
                   size*4/5,size,size*2/5,size*4/5,size*1/5,size,size*2/5,size*2/5,size*1/5,size*3/5);

    //4 extremely eroded polygons with sixteen sides (numbers 33-36)
    n=33;
    shapes[n].sides = 16;
    shapes[n].points[0].x = 0;
    shapes[n].points[0].y = 0;
    shapes[n].points[1].x = size*1/5;
    shapes[n].points[1].y = 0;
    shapes[n].points[2].x = size*1/5;
    shapes[n].points[2].y = size*1/5;
    shapes[n].points[3].x = size*2/5;
    shapes[n].points[3].y = size*1/5;
    shapes[n].points[4].x = size*2/5;
    shapes[n].points[4].y = size*2/5;
    shapes[n].points[5].x = size*3/5;
    shapes[n].points[5].y = size*2/5;
    shapes[n].points[6].x = size*3/5;
    shapes[n].points[6].y = size*3/5;
    shapes[n].points[7].x = size*4/5;
    shapes[n].points[7].y = size*3/5;
    shapes[n].points[8].x = size*4/5;
    shapes[n].points[8].y = size*4/5;
    shapes[n].points[9].x = size/2;
    shapes[n].points[9].y = size*4/5;
    shapes[n].points[10].x = size/2;
    shapes[n].points[10].y = size*7/10;
    shapes[n].points[11].x = size*3/10;
    shapes[n].points[11].y = size*7/10;
    shapes[n].points[12].x = size*3/10;
    shapes[n].points[12].y = size/2;
    shapes[n].points[13].x = size/10;
    shapes[n].points[13].y = size/2;
    shapes[n].points[14].x = size/10;
    shapes[n].points[14].y = size/10;
    shapes[n].points[15].x = 0;
    shapes[n].points[15].y = size/10;
 
    n=34;
    shapes[n].sides = 16;
    shapes[n].points[0].x = 0;
    shapes[n].points[0].y = 0;
    shapes[n].points[1].x = size*2/5;
    shapes[n].points[1].y = 0;
    shapes[n].points[2].x = size*4/5;
    shapes[n].points[2].y = 0;
    shapes[n].points[3].x = size*3/5;
    shapes[n].points[3].y = size*2/5;
    shapes[n].points[4].x = size;
    shapes[n].points[4].y = size*2/5;
    shapes[n].points[5].x = size*4/5;
    shapes[n].points[5].y = size*3/5;
    shapes[n].points[6].x = size;
    shapes[n].points[6].y = size*3/5;
    shapes[n].points[7].x = size*4/5;
    shapes[n].points[7].y = size;
    shapes[n].points[8].x = size*3/5;
    shapes[n].points[8].y = size;
    shapes[n].points[9].x = size*4/5;
    shapes[n].points[9].y = size*4/5;
    shapes[n].points[10].x = size*2/5;
    shapes[n].points[10].y = size*4/5;
    shapes[n].points[11].x = size/2;
    shapes[n].points[11].y = size*9/10;
    shapes[n].points[12].x = size*1/5;
    shapes[n].points[12].y = size*9/10;
    shapes[n].points[13].x = size*2/5;
    shapes[n].points[13].y = size*2/5;
    shapes[n].points[14].x = size*1/5;
    shapes[n].points[14].y = size*2/5;
    shapes[n].points[15].x = size/10;
    shapes[n].points[15].y = size/2;

    n=35;
    shapes[n].sides = 16;
    shapes[n].points[0].x = 0;
    shapes[n].points[0].y = size*1/5;
    shapes[n].points[1].x = size*2/5;
    shapes[n].points[1].y = 0;
    shapes[n].points[2].x = size*2/5;
    shapes[n].points[2].y = size*2/5;
    shapes[n].points[3].x = size*3/5;
    shapes[n].points[3].y = 0;
    shapes[n].points[4].x = size*3/5;
    shapes[n].points[4].y = size*1/5;
    shapes[n].points[5].x = size*4/5;
    shapes[n].points[5].y = size*2/5;
    shapes[n].points[6].x = size*4/5;
    shapes[n].points[6].y = size*3/5;
    shapes[n].points[7].x = size;
    shapes[n].points[7].y = size*2/5;
    shapes[n].points[8].x = size;
    shapes[n].points[8].y = size;
    shapes[n].points[9].x = size*3/5;
    shapes[n].points[9].y = size*4/5;
    shapes[n].points[10].x = size*3/5;
    shapes[n].points[10].y = size*2/5;
    shapes[n].points[11].x = size*2/5;
    shapes[n].points[11].y = size*4/5;
    shapes[n].points[12].x = size*2/5;
    shapes[n].points[12].y = size;
    shapes[n].points[13].x = size*1/5;
    shapes[n].points[13].y = size*7/10;
    shapes[n].points[14].x = size*1/5;
    shapes[n].points[14].y = size*2/5;
    shapes[n].points[15].x = 0;
    shapes[n].points[15].y = size*3/5;

    n=36;
    shapes[n].sides = 16;
    shapes[n].points[0].x = 0;
    shapes[n].points[0].y = size*1/5;
    shapes[n].points[1].x = size*2/5;
    shapes[n].points[1].y = 0;
    shapes[n].points[2].x = size*3/5;
    shapes[n].points[2].y = size*1/5;
    shapes[n].points[3].x = size;
    shapes[n].points[3].y = 0;
    shapes[n].points[4].x = size*4/5;
    shapes[n].points[4].y = size*2/5;
    shapes[n].points[5].x = size;
    shapes[n].points[5].y = size*4/5;
    shapes[n].points[6].x = size*4/5;
    shapes[n].points[6].y = size;
    shapes[n].points[7].x = size*7/10;
    shapes[n].points[7].y = size*4/5;
    shapes[n].points[8].x = size*2/5;
    shapes[n].points[8].y = size*9/10;
    shapes[n].points[9].x = size*1/5;
    shapes[n].points[9].y = size*4/5;
    shapes[n].points[10].x = 0;
    shapes[n].points[10].y = size;
    shapes[n].points[11].x = size*1/5;
    shapes[n].points[11].y = size*3/5;
    shapes[n].points[12].x = size*2/5;
    shapes[n].points[12].y = size*2/5;
    shapes[n].points[13].x = 0;
    shapes[n].points[13].y = size*3/5;
    shapes[n].points[14].x = size*3/10;
    shapes[n].points[14].y = size*3/10;
    shapes[n].points[15].x = size*1/10;
    shapes[n].points[15].y = size*2/5;

    // Edge-direction counts are stored per template so that pickTemplate can score shapes without
    // recomputing them.
    for(int j = 0; j < shapeCount; j++)
    {
      shapes[j].horizontal = countHorizontal(shapes[j].points,shapes[j].sides);
      shapes[j].vertical = countVertical(shapes[j].points,shapes[j].sides);
      shapes[j].diagonal = countDiagonal(shapes[j].points,shapes[j].sides);
    }


  }

  /* build the edges for the polygon */
  protected int buildEdges(Point[] poly, int ct, Edge[] edges)
  {
    // Turns each non-vertical side, including the closing side, into a line y = slope*x +
    // intercept with its x range. Vertical sides are skipped because they cover no width in a
    // vertical strip. For example, (0,0)->(10,20) gives slope 2, intercept 0 and range 0..10.
    int polyct = 0;
    int i;

    for( i = 1; i < ct; i++ )
    {
      if( (poly[i].x - poly[i-1].x) != 0 )
      {
        edges[polyct].slope=(float)(poly[i].y-poly[i-1].y)/(float)(poly[i].x-poly[i-1].x);
        edges[polyct].intercept=poly[i].y-edges[polyct].slope * poly[i].x;
        edges[polyct].xMin=poly[i-1].x<poly[i].x?poly[i-1].x:poly[i].x;
        edges[polyct].xMax=poly[i-1].x<poly[i].x?poly[i].x:poly[i-1].x;
        polyct++;
      }
    }
    // The closing side from the last point back to the first is handled the same way. It is
    // skipped when the two points share an x.
    if( (poly[0].x - poly[ct-1].x) != 0 )
    {
        edges[polyct].slope=(float)(poly[0].y-poly[ct-1].y)/(float)(poly[0].x-poly[ct-1].x);
        edges[polyct].intercept=poly[0].y-edges[polyct].slope * poly[0].x;
        edges[polyct].xMin=poly[ct-1].x<poly[0].x?poly[ct-1].x:poly[0].x;
        edges[polyct].xMax=poly[ct-1].x<poly[0].x?poly[0].x:poly[ct-1].x;
        polyct++;
    }
    return polyct;
  }

  /* find the X positions where two edges cross */
  protected int findIntersections(int[] xpos,int xct,Edge[] edges,int polyct)
  {
    for( int i = 0; i < polyct; i++ )
    {
      for( int j = i+1; j < polyct; j++)
      {
        /* check for parallel edges */
        if(edges[i].slope - edges[j].slope != 0.0)
        {
          // Solves slope_i*x + b_i = slope_j*x + b_j and adds 0.5 before the int cast, which
          // rounds non-negative x to the nearest integer.
          int x = (int)((float)(edges[j].intercept - edges[i].intercept) / (float)(edges[i].slope - edges[j].slope) + 0.5);
          // Only crossings strictly inside both edges' x ranges are added. Shared endpoints are
          // already in xpos as vertex positions.
          if( x > edges[i].xMin && x > edges[j].xMin && x < edges[i].xMax && x < edges[j].xMax )
          xpos[xct++] = x;
        }
      }
    }
    return xct;
  }

  /* find the next edge at column x above the previously found one */
  protected int nextEdgeAt(int x, Edge[] edges, int polyct, int nesting)
  {
    int i;
    // 1E17 acts as "no candidate yet"; if it is still unchanged after the loop, the index returned
    // is -1.
    curExtremum.value = 1E17;
    curExtremum.index = -1;

    // The first call of a strip resets prev to -1, so the lowest edge with y above -1 is found.
    // Later calls return the next edge above the previous result.
    if( nesting == 1 )
    {
      prevExtremum.value = -1;
      prevExtremum.index = -1;
    }

    for( i = 0; i < polyct; i++)
    {
      if( x >= edges[i].xMin && x < edges[i].xMax)
      {
        // Edges are evaluated at x+0.5, just right of the strip's left border, so an edge ending
        // exactly at x is not counted (the range test also excludes xMax).
        double y = (double)edges[i].slope*((double)x + 0.5) + edges[i].intercept;
        if( y > prevExtremum.value && y < curExtremum.value )
        {
          curExtremum.value = y;
          curExtremum.index = i;
        }
        // Handles two edges at the same height: an edge with the same y but a higher index than
        // the last one returned is given at once, so neither edge is skipped.
        if( y == prevExtremum.value && i > prevExtremum.index )
        {
          prevExtremum.index = i;
          return i;
        }
      }
    }
    // The winner becomes the new lower bound for the next call. Calling out of order, or from
    // another strip without nesting 1, gives wrong results.
    prevExtremum.value = curExtremum.value;
    prevExtremum.index = curExtremum.index;
    return curExtremum.index;
  }

  /* sort the X positions and eliminate duplicate X positions */
  protected int sortAndDedupe(int[] xpos, int xct )
  {
    boolean done;
    int i, j;
    int temp;

    do
    {
      done = false;

      /* sort X positions */
      for( i = 0; i < xct-1; i++ )
      {
        // A repeated bubble pass sorts the positions. Each equal neighbour is replaced by the last
        // entry and the count drops. For example, [3,1,3] becomes [1,3,3] and then [1,3],
        // returning 2.
        if( xpos[i] > xpos[i+1] )
        {
          temp = xpos[i];
          xpos[i] = xpos[i+1];
          xpos[i+1] = (int)temp;
          done = true;
        }

        /* eliminate duplicate X positions */
        else if( xpos[i] == xpos[i+1] )
        {
          xpos[i] = xpos[xct-1];
          xct--;
          done = true;
        }
      }

    }
    while( done );

    return xct;
  }

  protected double trapezoidArea(Edge edge, int x1, int x2)
  {
    double y1 = ((double)edge.slope)*x1 + edge.intercept;
    double y2 = ((double)edge.slope)*x2 + edge.intercept;
    // The area under the edge's line from x1 to x2, above y = 0: a rectangle of height y1 plus a
    // triangle for the change to y2. For slope 2, intercept 0, x from 0 to 10, this is 0 + 100.
    double basearea = ((double)(x2 - x1))*y1;

    double wedgearea = 0.5*((double)(x2 - x1))*(y2-y1);
    return basearea + wedgearea;
  }

/* basic idea: create vertical strips within the polygon;
*             sum the trapezoidal areas within the strips.
*/

public double area( Point[] poly, int ct )
{
  int x1, x2, nesting;
  double area = 0.0;
  int polyct;
  int xct, i;
  Edge[] edges;
  int[] xpos;   /* sorted X positions of the edges */

  // One spare slot is allocated beyond ct in both arrays; findIntersections appends crossings to
  // xpos after the ct vertex positions.
  edges = new Edge[ct+1];
  xpos = new int[ct+1];
  for( i = 0; i < ct+1; i++)
    edges[i] = new Edge();
  polyct = buildEdges( poly, ct, edges );

  /* get X coordinates of vertices */
  for( i = 0; i < ct; i++ )
    xpos[i] = poly[i].x;
  /* add X coordinates where edges cross */
  xct = findIntersections( xpos, ct, edges, polyct );
  // Consecutive distinct x positions bound strips in which no edges cross, so the edges keep one
  // bottom-to-top order across each strip.
  xct = sortAndDedupe( xpos, xct );

  /* for each strip between neighbouring X positions, sum the
  * trapezoids under the edges crossing that strip.
  */
  for(i=0;i<(xct-1);i++)
  {
    /* nesting counts the edges found so far in this strip;
    * its parity gives the sign of each trapezoid's area.
    */

    nesting = 1;
    // Example square (0,0),(10,0),(10,10),(0,10): the horizontal edges y=0 and y=10 remain and the
    // strip is 0..10. The area is -0 + 100 = 100.
    x1 = xpos[i];
    x2 = xpos[i+1];
    for(int y = nextEdgeAt( x1, edges, polyct, nesting );
        y != -1;
        y = nextEdgeAt( x1, edges, polyct, nesting ))
    {
      // Odd-numbered edges (lower boundaries) subtract the area beneath them and even ones (upper
      // boundaries) add theirs. This leaves the area between each pair, whatever the vertex
      // direction.
      if( (nesting&1) == 1 )
        area -= trapezoidArea(edges[y],x1,x2);
      else
        area += trapezoidArea(edges[y],x1,x2);

      nesting++;
    }
  }

  return area;
}


  /**
   * The size is inclusive, counting pixels: y values 0..10 give 11. width uses the same rule.
   */
  public int height(Point[] poly, int ct)
  {
    int minY = poly[0].y;
    int maxY = poly[0].y;

    for(int i=1; i<ct; i++)
    {
      minY  = minY < poly[i].y ? minY : poly[i].y;
      maxY  = maxY < poly[i].y ? poly[i].y : maxY;
    }
    return (maxY-minY+1);
  }

  public int minY(Point[] poly, int ct)
  {
    int minY = poly[0].y;

    for(int i=1; i<ct; i++)
      minY  = minY < poly[i].y ? minY : poly[i].y;

    return minY;
  }

  public int minX(Point[] poly, int ct)
  {
    int minX = poly[0].x;

    for(int i=1; i<ct; i++)
      minX  = minX < poly[i].x ? minX : poly[i].x;

    return minX;
  }

  public int width(Point[] poly, int ct)
  {
    int minX = poly[0].x;
    int maxX = poly[0].x;

    for(int i=1; i<ct; i++)
    {
      minX  = minX < poly[i].x ? minX : poly[i].x;
      maxX  = maxX < poly[i].x ? poly[i].x : maxX;
    }
    return (maxX-minX+1);
  }

  public Point center(Point[] poly, int ct)
  {
    Point cpt = new Point(0,0);
    // The centre is the bounding-box minimum plus half the inclusive size. For x in 0..10 that is
    // 0 + 11/2 = 5.
    cpt.x = minX(poly,ct) + (int)(width(poly,ct)/2);
    cpt.y = minY(poly,ct) + (int)(height(poly,ct)/2);
    return cpt;
  }

  /**
   * Returns the inclusive bounding box over the first ct points.
   */
  public Rectangle boundsOf(Point[] poly, int ct)
  {
    Rectangle bound = new Rectangle(0,0,0,0);

    int minX = poly[0].x;
    int maxX = poly[0].x;
    int minY = poly[0].y;
    int maxY = poly[0].y;

    for(int i=1; i<ct; i++)
    {
      minX  = minX < poly[i].x ? minX : poly[i].x;
      maxX  = maxX < poly[i].x ? poly[i].x : maxX;
      minY  = minY < poly[i].y ? minY : poly[i].y;
      maxY  = maxY < poly[i].y ? poly[i].y : maxY;
    }
    bound.x = minX;
    bound.width = maxX-minX+1;
    bound.y = minY;
    bound.height = maxY-minY+1;
    return bound;
  }

  public int perimeter(Point[] poly, int ct)
  {
    int result = 0;
    int nextP;
    for(int i=0; i<ct; i++)
    {
      nextP = (i+1)%ct;
      // Each side's Euclidean length is added through the int compound assignment, which truncates
      // the running sum after each side. (0,0)->(3,4) adds exactly 5.
      result += Math.sqrt(
                  Math.abs(poly[i].x - poly[nextP].x) *
                  Math.abs(poly[i].x - poly[nextP].x) +
                  Math.abs(poly[i].y - poly[nextP].y) *
                  Math.abs(poly[i].y - poly[nextP].y)
                );
    }
    return result;
  }

	/**
	 * Counts sides whose two ends share a y. A repeated point counts here and also in
	 * countVertical.
	 */
	int countHorizontal(Point[] pt, int ct)
	{
		int h = 0;

  	for(int i=1; i<ct; i++)
  		if(pt[i-1].y == pt[i].y)
        h++;

  	// The closing side counts only if the shape isn't already closed by a repeated first point.
  	if((pt[ct-1].x != pt[0].x || pt[ct-1].y != pt[0].y) &&
     (pt[ct-1].y == pt[0].y))
  		h++;

  	return h;
	}

  public int countVertical(Point[] pt, int ct)
	{
		int v = 0;

  	for(int i=1; i<ct; i++)
  		if(pt[i-1].x == pt[i].x)
        v++;

  	if((pt[ct-1].x != pt[0].x || pt[ct-1].y != pt[0].y) &&
     (pt[ct-1].x == pt[0].x))
  		v++;

  	return v;
	}

  public int countDiagonal(Point[] pt, int ct)
	{
		int d = 0;

  	// A side is diagonal when both x and y change. Sides of zero length count as both horizontal
  	// and vertical, never as diagonal.
  	for(int i=1; i<ct; i++)
  		if((pt[i-1].x != pt[i].x) && (pt[i-1].y != pt[i].y))
        d++;

  	if((pt[ct-1].x != pt[0].x || pt[ct-1].y != pt[0].y) &&
     (pt[ct-1].x != pt[0].x) && (pt[ct-1].y != pt[0].y))
  		d++;

  	return d;
  }

  public void moveToOrigin(Point[] poly, int ct)
  {
    int minX = poly[0].x;
    int maxX = poly[0].x;
    int minY = poly[0].y;
    int maxY = poly[0].y;

    for(int i=1; i<ct; i++)
    {
      minX  = minX < poly[i].x ? minX : poly[i].x;
      maxX  = maxX < poly[i].x ? poly[i].x : maxX;
      minY  = minY < poly[i].y ? minY : poly[i].y;
      maxY  = maxY < poly[i].y ? poly[i].y : maxY;
    }


    // Shifts every point so that the smallest x and the smallest y become 0.
    for(int i=0; i<ct; i++)
    {
      poly[i].x = poly[i].x - minX;
      poly[i].y = poly[i].y - minY;
    }
}


void placeRandomly(Point[] poly, int ct, Point loc, int margin)
{
  moveToOrigin(poly,ct);
  int wd = width(poly,ct);
  int ht = height(poly,ct);
  // After moving to the origin, the offsets are drawn from ranges shrunk by the shape's width and
  // height, so the shape can fit within loc.
  int loc_x = randomBelow(loc.x-wd);
  int loc_y = randomBelow(loc.y-ht);

  for(int i=0; i<ct; i++)
  {
    poly[i].x += loc_x;
    poly[i].y += loc_y;
  }
}


void centerAt(Point[] poly, int ct, Point loc, Point cpt)
{
  int wd = width(poly,ct);
  int ht = height(poly,ct);

  // Clamps the requested centre so that half the shape's size fits inside loc. For example, with
  // width 21, loc.x 100 and cpt.x 95, the check is 95+10+1 >= 100, so cpt.x becomes 89.
  if(cpt.x+(wd/2)+1 >= loc.x)
    cpt.x = loc.x - (wd/2)-1;
  if(cpt.x-(wd/2)+1 < 0)
    cpt.x = (wd/2)+1;
  if(cpt.y+(ht/2)+1 >= loc.y)
    cpt.y = loc.y - (ht/2)-1;
  if(cpt.y-(ht/2)+1 < 0)
    cpt.y = (ht/2)+1;

  // The shape is then moved by the gap between its bounding-box centre and the clamped target.
  Point bctr = center(poly,ct);

  int dx = cpt.x - bctr.x;
  int dy = cpt.y - bctr.y;

  for(int i=0; i<ct; i++)
  {
    poly[i].x += dx;
    poly[i].y += dy;
  }
}

public void scalePoints(Point[] poly, int ct,
                        int area, int height, Point loc)
{
  moveToOrigin(poly,ct);
  int currentArea = (int) area(poly,ct);
  int currentWidth = width(poly,ct);
  int currentHeight = height(poly,ct);
  // scaledX*scaledY equals area/currentArea, so the area reaches its target while the height is
  // set exactly. For the 0..100 square with target height 30 and area 750: scaledY = 30/101 and
  // scaledX = 0.075/(30/101), which is about 0.2525.
  double scaledY = (double)(height) / (double)currentHeight;
  double scaledX =  ((double)area / (double)currentArea) / scaledY;

  // A scaled width at or beyond loc.x is capped at loc.x-1, and scaledY is recomputed to keep the
  // area.
  if( (int)(scaledX*currentWidth) >= loc.x)
  {
    scaledX = (loc.x - 1) / (double)currentWidth;
    scaledY =  ((double)area / (double)currentArea) / scaledX;
  }

  // Each side is kept at least 3 pixels. This and the height cap don't re-balance the other axis,
  // so the area can move away from its target.
  if( (int)(scaledX*currentWidth) < 3)
    scaledX = 3.0 / currentWidth;

  if( (int)(scaledY*currentHeight) >= loc.y)
    scaledY = (loc.y-1)/(double)currentHeight;

  if( (int)(scaledY*currentHeight) < 3)
    scaledY = 3.0 / currentHeight;

  // Rounds to the nearest pixel. In the square example, x 100 becomes int(25.25+0.5) = 25 and y
  // 100 becomes int(29.7+0.5) = 30.
  for(int i=0; i<ct; i++)
  {
    poly[i].x =(int)((double)(poly[i].x) * scaledX + 0.5);
    poly[i].y =(int)((double)(poly[i].y) * scaledY + 0.5);
  }
}

public void reverse(Point[] poly, int ct, boolean doIt)
{
  if( !doIt ) return;
  // Swaps Point references from both ends toward the middle, reversing the vertex order in place.
  // With doIt false, nothing changes.
  for(int i=0, lastN=ct-1 ;i<lastN;i++, lastN--)
  {
    Point tmpPt = poly[i];
    poly[i] = poly[lastN];
    poly[lastN] = tmpPt;
  }
}


public void resetState()
{
  flipY = false;
  swapXY = false;
  lastShape = -1;
}

public int buildTemplate(Point[] poly, int ct)
{
  // Odd counts are rounded up: 17 gives 18 points and 16 stays 16.
  int npt = (ct+1)/2 * 2;   /* round up to even # points */

  final double STEPCOUNTL = 0.0031415926536; /* pi / 1000 */

  /* make an S-shaped turnback shape */
  int x = 0;
  // Half the points trace y = 1000*sin(x*pi/1000) going right, and the rest trace a flatter
  // 250-amplitude arc going back left. For 18 points, quant = 1000/9 = 111; x runs 0..888 and then
  // 999 down to 111.
  int quant = SCALE_WIDTH / ((npt)/2);
  for(int i = 0; i < npt/2; i++)
  {
    poly[i].x = x;
    poly[i].y = (int)(1000.0 * Math.sin(x * STEPCOUNTL));
    x += quant;
  }
  for(int i=npt/2; i<npt; i++)
  {
    poly[i].x = x;
    poly[i].y = (int)(250.0 * Math.sin(x * STEPCOUNTL));
    x -= quant;
  }

  /* successive calls alternate a vertical flip, and every
   second call toggles swapping x and y
   */
  for(int i=0; i< npt; i++)
  {
        if(flipY) poly [i].y = SCALE_HEIGHT - poly[i].y;
        if(swapXY)
        {
          int tmp = poly[i].y;
          poly[i].y = poly[i].x;
          poly[i].x = tmp;
        }
  }

  // The orientations used over successive calls are (no flip, no swap), (flip, no swap), (no flip,
  // swap), (flip, swap), and then the cycle repeats.
  flipY = !flipY;
    if(!flipY)
      swapXY = !swapXY;
  return npt;
}



/**
 * Returns the number of points written into poly, which can differ from ct. Above 16 requested
 * points the S-shaped template is used, because no stored shape has more than 16 sides. Otherwise
 * the chosen shape's coordinates are copied into poly's entries, so the stored shape is unchanged.
 */
public int pickTemplate(Point[] poly, int ct,
	int horizontal, int vertical, int diagonal,
	double hRatio, double vRatio, double dRatio)
{
  if(firstUse)
  {
    buildShapes();
    firstUse = false;
  }

  // From setup this handles 17..37 requested points, so those polygons use the generated arcs.
  if(ct > 16) return buildTemplate(poly,ct);

  int totalSegments = horizontal+vertical + diagonal + ct;
  // Targets are each direction's share of the total after adding ct new sides. On the first call
  // with ct 10 and all sums 0, H=3, V=3 and D=4.
  int H = (int)(hRatio * totalSegments);
  int V = (int)(vRatio * totalSegments);
  int D = (int)(dRatio * totalSegments);

  int bestIndex = -1;
  int bestScore = 0;
  int absolute;

	for(int i=0; i<shapeCount; ++i)
	{
    // The scan starts just after lastShape. Because replacement needs a strictly smaller score, a
    // tie goes to the shape met first in this rotated order.
    int j = (i + lastShape + 1) % shapeCount;
    int sideDiff = Math.abs(ct - shapes[j].sides);
    // Each side of difference adds 1000, which weighs the side count heavily. For ct 8 the 7-sided
    // shapes start at 1000 and the 10-sided ones at 2000.
    int s = sideDiff*1000;

	  // Each direction adds the squared gap between the template's count and what the totals still
	  // need. Shape 29 (5 horizontal, 5 vertical, 0 diagonal) against 3/3/4 adds 4+4+16 = 24.
	  int horizontalAdj = H - horizontal;
	  absolute = Math.abs(horizontalAdj - shapes[j].horizontal);
    s += absolute*absolute;

	  int verticalAdj = V - vertical;
	  absolute = Math.abs(verticalAdj - shapes[j].vertical);
    s += absolute*absolute;

	  int diagonalAdj = D - diagonal;
	  absolute = Math.abs(diagonalAdj - shapes[j].diagonal);
    s += absolute*absolute;

	  if(bestIndex==-1 || s < bestScore)
	  {
	  	bestIndex = j;
	  	bestScore = s;
	  }
	}
  lastShape = bestIndex;
	// The chosen shape's coordinates are copied into the first sides entries of poly, which must
	// be at least 16 long.
	for(int i=0; i<shapes[bestIndex].sides; ++i)
    poly[i].setLocation(shapes[bestIndex].points[i]);

  return shapes[bestIndex].sides;
}

public int averageSide(Rectangle rect)
{
  Point avgSide = new Point(0,0);
  avgSide.x = rect.width;
  avgSide.y = rect.height;
  // Returns a quarter of width plus height. For a 10 by 20 rectangle that is 30/4 = 7.
  return (avgSide.x+avgSide.y)/4;
}

public int product(Point avgSide)
{
    return (avgSide.x * avgSide.y);
}

/**
 * Counts the cells on the edge of an x by y grid, counting corners once. A single row or column is
 * all edge. For 3 by 4: 6+8-4 = 10.
 */
public int borderPixels(Point prod)
{
  if(prod.x == 0 || prod.y == 0) return 0;
  if(prod.x== 1) return prod.y;
  if(prod.y== 1) return prod.x;
  return 2*prod.x+2*prod.y-4;
}

public int rectArea(Rectangle rect)
{
  return (rect.width*rect.height);
}

/**
 * Applies the 2w+2h-4 formula to every size, without borderPixels' separate cases for zero or
 * one-wide sides.
 */
public int rectBorder(Rectangle rect)
{
  return (2*rect.width+2*rect.height-4);
}

/**
 * Counts the cells in a frame avgSide.y deep along the top and bottom and avgSide.x deep along the
 * sides; corner blocks are counted twice and so subtracted. For 10 by 8 with (2,1): 20+32-8 = 44,
 * which is 80 minus the 6x6 inside.
 */
public int interiorEstimate(Rectangle rect, Point avgSide)
{
  return (2*rect.width)*(avgSide.y)+(2*rect.height)*(avgSide.x)
    -4*product(avgSide);
}

/**
 * Returns the larger of the x and y distances. (0,0) to (3,7) gives 7.
 */
public int chebyshev(Point pt1, Point pt2)
{
  if(Math.abs(pt2.x-pt1.x) < Math.abs(pt2.y-pt1.y))
    return Math.abs(pt2.y-pt1.y);
  else return Math.abs(pt2.x-pt1.x);
}

public int pathLength(Point[] poly, int ct, boolean isClosed)
{
  int length = 0;
  for(int i=0; i<ct-1; i++)
    length += chebyshev(poly[i],poly[i+1]);
  // A closed path adds the last-to-first step unless those points already coincide. The square
  // 0..10 gives 40.
  if(isClosed &&
    !( (poly[ct-1].x==poly[0].x) && (poly[ct-1].y==poly[0].y)))
    length += chebyshev(poly[ct-1],poly[0]);
  return length;
}

/**
 * The parts are treated as consecutive runs at the start of poly, so only their total size
 * matters.
 */
public Rectangle boundsOf(Point[] poly, int[] parts, int numParts)
{
  int totalPoints = 0;
  for(int i=0; i<numParts; i++)
    totalPoints += parts[i];
  return boundsOf(poly,totalPoints);
}


double angleBetween(Point p1, Point p2, Rectangle bbox)
{
    double first, next;
    double result;
    double twoPi = 6.2831853072;

    // Identical points give a full turn, 2 pi, rather than 0.
    if (p1.x==p2.x && p1.y==p2.y) return twoPi;

    // Angles are measured around the centre of bbox, not the origin.
    Point center = new Point(0,0);
    center.x = bbox.x + (bbox.width)/2;
    center.y = bbox.y + (bbox.height)/2;

    // Angles measured negative since y increases downward

    first = Math.atan2(-(p1.y - center.y), p1.x - center.x);
    // Negating y makes a positive angle turn counter-clockwise on screen. For a centre of (50,50),
    // (100,50) is at 0 and (50,0) is at pi/2.
    next  = Math.atan2(-(p2.y - center.y), p2.x - center.x);

    if (first < 0.0)      first += twoPi;
    if (next < 0.0)       next  += twoPi;

    // The turn from p1 to p2 is wrapped into 0..2 pi, so a step back of -pi/2 becomes 3pi/2.
    result = next - first;

    if (result < 0.0)     result += twoPi;
    if (result > twoPi)   result -= twoPi;
    // Turns smaller than this threshold are reported as a full 2 pi turn.
    if (result < 0.0087266462600)  result = twoPi;

    return result;
}

}
