/*
 * Measures concurrent drawing: setup opens a test window and tiles it with panels, each given its
 * own ShapePainter thread and that panel's Graphics. execute starts every painter and polls
 * finishedCount every 100 ms until it equals panelCount. Nothing in this class increments
 * finishedCount, so execute returns only when something outside the class raises it. cleanup
 * interrupts painters still alive and disposes of the window.
 */
package jaltalor.JMark;

import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;

class GraphicsThreadsTest
    extends Benchmark
{
  Frame window;
  Graphics graphics;
  Rectangle bounds;
  int panelCount;
  int columns;
  int rows;
  int panelWidth;
  int panelHeight;
  int finishedCount;
  Panel panels[];
  Graphics panelGraphics[];
  ShapePainter threads[];

  public GraphicsThreadsTest(String name, int units, int time)
  {
    super(name, units, time);
    // Panel j goes at column j % 6 and row j / 6, each 100 by 100 px, so the 24 panels fill four
    // rows; for example, j = 13 lands at (100, 200).
    panelCount = 24;
    columns = 6;
    rows = 6;
    panelWidth = 100;
    panelHeight = 100;
    panels = new Panel[panelCount];
    panelGraphics = new Graphics[panelCount];
    threads = new ShapePainter[panelCount];
  }

  public boolean setup(int i)
  {
    window = new TestWindow("Graphics Threads Test Window");
    window.show();
    try
    {
      Thread.sleep(100L);
    }
    catch(InterruptedException interruptedexception) { }
    for(int j = 0; j < panelCount; j++)
    {
      panels[j] = new Panel();
      window.add(panels[j]);
      panels[j].setBounds((j % columns) * panelWidth, (j / columns) * panelHeight, panelWidth, panelHeight);
      panelGraphics[j] = panels[j].getGraphics();
      // A panel that cannot supply Graphics makes setup fail at once, and the remaining painters
      // are not created.
      if(panelGraphics[j] == null)
        return false;
      // A Thread can be started only once, so setup must create new painters before each execute.
      threads[j] = new ShapePainter(panelGraphics[j], (panels[j]).getBounds(), this);
    }
    return true;
  }

  public boolean cleanup()
  {
    for(int i = 0; i < panelCount; i++)
      if(threads[i].isAlive())
        threads[i].interrupt();
    window.setVisible(false);
    window.dispose();
    System.gc();
    return true;
  }

  /**
   * Returns 1 when every painter has finished, or 0 if the waiting thread is interrupted.
   */
  public long execute()
  {
    try
    {
      for(int i = 0; i < panelCount; i++)
        threads[i].start();
      while(finishedCount < panelCount)
        Thread.sleep(100L);
    }
    catch(InterruptedException interruptedexception)
    {
      System.out.println("Unknown error encountered during test.");
      return 0L;
    }
    return 1L;
  }
}
