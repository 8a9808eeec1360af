package jaltalor.JMark;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Random;

/**
 * Text drawing test: draws five lines of text at random positions in a test
 * window with a rotating set of fonts and colors until the test is canceled.
 */
public class TextTest extends Benchmark {
  // c o n s t a n t s =============================================================

  /** How many positions to precompute */
  final int textCount = 1000;

  /** The first line of text to display */
  String line1 = "This Agreement grants you only limited";
  /** The second line of text to display */
  String line2 = "rights to use";
  /** The third line of text to display */
  String line3 = "the Software.";
  /** The fourth line of text to display */
  String line4 = "Examplesoft grants you a non-exclusive,";
  /** The fifth line of text to display */
  String line5 = "non-transferable license";

  // v a r i a b l e s =============================================================

  /** Reference to Frame object */
  Frame window;

  /** Reference to Graphics object */
  Graphics graphics;

  /** Reference to Rectangle object which represents bounds of the window */
  Rectangle bounds;

  /** Color array, always contains 32 Color elements */
  Color[] colors;

  /** The width of the window */
  int width;

  /** The height of the window */
  int height;

  /** Unused */
  int[] offsets;

  /** Array of x coordinates for drawText()
   *  xs[position] returns the x coordinate for the first line
   *  xs[position + 1] returns the x coordinate for the second line
   *  Etc.
   *  The y values are indexed the same way
   */
  int[] xs;

  /** Array of y coordinates for drawText() */
  int[] ys;

  int position;
  int colorIndex;

  /** Array of Font objects, always contains 16 Font elements */
  Font[] fonts;

  /**
   * Constructor of TextTest class
   */
  public TextTest(String name, int units, int time) {
    super(name, units, time);
  }

  /**
   * Draws the five lines four times at the next positions with the next color
   * and a font picked by position.
   * @return the summed height times width of the drawn strings
   */
  public int drawText() {
    int pos = position;
    int sum = 0;
    graphics.setColor(colors[colorIndex]);
    // The font comes from the starting position mod 16; a stored position of 1000 picks font 8.
    int fo = pos % 16;
    graphics.setFont(fonts[fo]);
    FontMetrics fm = graphics.getFontMetrics();
    int i;
    for (i = 0; i < 4; i++) {
      // pos only takes multiples of 5. At 995 it still fits, since 995 + 4 = 999 is the last index
      // of the 1000 positions; at 1000 it wraps to 0.
      if (pos > 995) { pos = 0; }
      graphics.drawString(line1, xs[pos], ys[pos]);
      sum += fm.getHeight() * fm.stringWidth(line1);
      graphics.drawString(line2, xs[pos + 1], ys[pos + 1]);
      sum += fm.getHeight() * fm.stringWidth(line2);
      graphics.drawString(line3, xs[pos + 2], ys[pos + 2]);
      sum += fm.getHeight() * fm.stringWidth(line3);
      graphics.drawString(line4, xs[pos + 3], ys[pos + 3]);
      sum += fm.getHeight() * fm.stringWidth(line4);
      graphics.drawString(line5, xs[pos + 4], ys[pos + 4]);
      sum += fm.getHeight() * fm.stringWidth(line5);
      pos += 5;
    }
    // After a call, position can be 1000. The next call wraps it to 0.
    position = pos;
    // Colors cycle every 32 calls; only every fourth entry is random, and the rest are black.
    colorIndex = ++colorIndex % 32;
    return sum;
  }

  /**
   * Opens the frame window and sets up the positions, colors and fonts
   * used in drawing the text.
   * @return whether init succeeded.
   */
  public boolean setup(int size) {
    random = new Random(12345678);
    window = new TestWindow("Text Test Window");
    window.show();
    // Gives the window 100 ms to appear before its graphics and bounds are read. An interrupt only
    // ends the wait early.
    try { Thread.sleep(100); } catch (InterruptedException ie) { };
    graphics = window.getGraphics();
    bounds = window.getBounds();
    width = bounds.width;
    height = bounds.height;
    xs = new int[textCount];  // random numbers
    ys = new int[textCount];  // random numbers
    colors = new Color[32];
    int i;
    for (i = 0; i < textCount; i++) {
      xs[i] = randomBelow(width);
      ys[i] = randomBelow(height);
      if (ys[i] < 30) { ys[i] += 30; }
    }
    // initialize colors
    for (i = 0; i < 32; i = i + 4) {
      colors[i] = new Color(randomBelow(256), randomBelow(256), randomBelow(256));
      colors[i + 1] = new Color(0, 0, 0);
      colors[i + 2] = new Color(0, 0, 0);
      colors[i + 3] = new Color(0, 0, 0);
    }
    // initialize fonts
    fonts = new Font[16];
    for (i = 0; i < 16; i++) {
      String name = new String();
      int style = 0, fontSize = 0;
      // Fonts come from the first 16 x values before the adjustment in the loop below, so moving
      // that loop earlier changes the fonts. For example, x = 37 gives Serif, BOLD, size 13.
      switch (xs[i] % 6) {
        case 0: name = new String("SansSerif"); break;
        case 1: name = new String("Serif"); break;
        case 2: name = new String("Monospaced"); break;
        case 3: name = new String("Dialog"); break;
        case 4: name = new String("DialogInput"); break;
        case 5: name = new String("Symbol"); break;
      }
      switch (xs[i] % 4) {
        case 0: style = Font.PLAIN; break;
        case 1: style = Font.BOLD; break;
        case 2: style = Font.ITALIC; break;
        case 3: style = Font.BOLD | Font.ITALIC; break;
      }
      // For non-negative x this gives sizes 8 to 23.
      fontSize = 8 + xs[i] % 16;
      fonts[i] = new Font(name, style, fontSize);
    }
    for (i = 0; i < textCount; i++) {
      // Shifts starts near the right edge 100 pixels left, so the text begins inside the window.
      if (xs[i] > width - 100) { xs[i] -= 100; }
    }
   return true;
  }

  /**
   * Disposes of the frame window
   */
  public boolean cleanup() {
    // Re-reads the current bounds at teardown, shadowing the field.
    Rectangle bounds = window.getBounds();
    graphics.clearRect(0, 0, bounds.width, bounds.height);
    graphics.dispose();
	window.setVisible(false);
	window.dispose();

    // force garbage collection
    System.gc();

    return true;
  }

  /**
   * Draws text until the test is canceled.
   * @return the number of lines drawn, scaled by 1000
   */
  public long execute() {
    int running = 1;
    long sum = 0;
    long iterations = 0;
    while (running != 0) {
      sum += drawText();
      // Each drawText call draws 5 lines four times, which is 20.
      iterations += 20;
      // has the user canceled?
      if (position % 1000 == 0 && timeExpired(duration)) {
        running = 0;
      }
    }
    // For example, 100 calls give 2000 lines and return 2,000,000.
    return iterations * 1000;
  }
}
