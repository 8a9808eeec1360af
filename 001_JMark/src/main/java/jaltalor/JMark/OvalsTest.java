/*
 * Benchmarks oval drawing. setup opens a test window and precomputes oval rectangles and 32
 * colours, execute calls drawStep until the inherited time limit passes, and cleanup clears and
 * releases the window. drawStep and execute share index, which walks the rectangle arrays four
 * entries per call and wraps back to 0.
 */
package jaltalor.JMark;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Random;

public class OvalsTest extends Benchmark {

  Frame window;
  Graphics graphics;
  Rectangle bounds;
  Color[] colors;
  int width, height;
  int[] areas;
  int[] xs, ys;
  int[] rndX, rndY;
  int index;
  int colorIndex;

  //
  //  Ovals test class
  //

  public OvalsTest(String name, int units, int time) {
    super(name, units, time);
  }

  public int drawStep()
  // draws two sample (one with fill, and another one without fill) and
  // returns total area
  {
    int res = 0, i = index;
    graphics.setColor(colors[colorIndex]);
    // Even entries of xs and ys hold the corner and the next odd entries the width and height, so
    // i must stay below 4999 for i + 1 to be readable.
    if (i >= 4999)
      i = 0;
    graphics.drawOval(xs[i], ys[i], xs[i + 1], ys[i + 1]);
    res = areas[i];
    i += 2;
    if (i >= 4999)
      i = 0;
    graphics.fillOval(xs[i], ys[i], xs[i + 1], ys[i + 1]);
    res += areas[i];
    i += 2;
    index = i;
    colorIndex = (++colorIndex) % 32;
    return res;
  }

  public boolean setup(int testnum) {
    random = new Random(12345678);
    window = new TestWindow("Ovals Test Window");
    window.show();
    try {
		Thread.sleep(100);
	} catch (InterruptedException e) {
	}
    graphics = window.getGraphics();
    bounds = window.getBounds();
    width = bounds.width;
    height = bounds.height;
    xs = new int[5000];
    ys = new int[5000];
    rndX = new int[5000];
    rndY = new int[5000];
    colors = new Color[32];
    for (int i = 0; i < 5000; i += 2) {
      xs[i] = randomBelow(width);
      ys[i] = randomBelow(height);
      if (ys[i] < 30)
        ys[i] += 30;
      rndX[i] = randomBelow(50);
      rndY[i] = randomBelow(50);
      // Width is the distance to a second random x, cut so the oval ends at the window edge; with
      // window width 400, x 300 and a second x of 50 the width is 250, reduced to 100.
      xs[i + 1] = Math.abs(randomBelow(width) - xs[i]);
      if (xs[i] + xs[i + 1] > width)
        xs[i + 1] = width - xs[i];
      ys[i + 1] = Math.abs(randomBelow(height) - ys[i]);
      if (ys[i] + ys[i + 1] > height)
        ys[i + 1] = height - ys[i];
    }
    for (int i = 0; i < 32; i++)
      colors[i] = new Color(randomBelow(256), randomBelow(256), randomBelow(256));
    areas = new int[5000];
    for (int i = 0; i < 5000; i += 2) {
      Rectangle obj = new Rectangle(0, 0, 0, 0);
      obj.setBounds(xs[i], ys[i], xs[i + 1], ys[i + 1]);
      areas[i] = ellipseArea(obj);
      i += 2;
      obj.setBounds(xs[i], ys[i], xs[i + 1], ys[i + 1]);
      areas[i] = shapeCount(obj);
    }
    return true;
  }

  public boolean cleanup() {
    Rectangle r = window.getBounds();
    graphics.clearRect(0, 0, r.width, r.height);
    graphics.dispose();
    window.setVisible(false);
    window.dispose();
    System.gc();
    return true;
  }

  public long execute()
  // runs drawoval and filloval in loop
  // runs for about timeout ms and returns the number of drawn figures times 1000
  {
    long result = 0;
    int a1;
    boolean gonext = true;
    long steps = 0;
    while (gonext) {
      a1 = drawStep();
      result += a1;
      steps += 2;
      // index reaches a multiple of 5000 only after the 1250th call of each pass (4996 + 4 =
      // 5000), so the clock is read once per pass rather than on every step.
      if (index % 5000 == 0)
        if (timeExpired(duration))
          gonext = false;
    }
    // Each drawStep draws two ovals, so steps counts ovals; the summed areas do not enter the
    // returned score.
    return steps * 1000;
  }

}

// class OvalsTest
