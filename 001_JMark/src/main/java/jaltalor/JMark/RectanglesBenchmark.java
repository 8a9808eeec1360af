/*
 * Timed rectangle drawing in a TestWindow. setup opens the window, seeds a fixed Random to lay out
 * 5000 rectangles and 32 colours, and precomputes a pixel estimate per rectangle. execute
 * repeatedly calls drawShapes, which draws four consecutive rectangles with drawRect, fillRect,
 * draw3DRect and fill3DRect in one colour and advances the cursor and colour index. cleanup clears
 * and disposes the graphics and window; Benchmark.measure calls these in that order.
 */
package jaltalor.JMark;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Random;

public class RectanglesBenchmark extends Benchmark {

	public RectanglesBenchmark(String name, int units, int time) {
		super(name, units, time);
	}

	Frame window;

	Graphics graphics;

	Rectangle bounds;

	Color[] colors;

	int width;

	int height;

	int areas[];

	int xs[];

	int ys[];

	int widths[];

	int heights[];

	/**
	 * Moves in steps of four from 0 and wraps at 5000, so index i is always drawn by the method
	 * for i mod 4.
	 */
	int cursor;

	int colorIndex;

	/**
	 * Returns the summed precomputed areas of the four shapes drawn; each wrap check sends an
	 * index past 4999 back to 0.
	 */
	public int drawShapes() {
		int i = cursor;
		int pixels = 0;
		final int NUM_SHAPES = 5000;

		graphics.setColor(colors[colorIndex]);
		if (i > NUM_SHAPES - 1)
			i = 0;
		graphics.drawRect(xs[i], ys[i], widths[i], heights[i]);
		pixels += areas[i];
		i++;

		if (i > NUM_SHAPES - 1)
			i = 0;
		graphics.fillRect(xs[i], ys[i], widths[i], heights[i]);
		pixels += areas[i];
		i++;

		if (i > NUM_SHAPES - 1)
			i = 0;
		graphics.draw3DRect(xs[i], ys[i], widths[i], heights[i], true);
		pixels += areas[i];
		i++;

		if (i > NUM_SHAPES - 1)
			i = 0;
		graphics.fill3DRect(xs[i], ys[i], widths[i], heights[i], true);
		pixels += areas[i];
		i++;

		cursor = i;
		// Steps through all 32 colours, one per call.
		colorIndex = (colorIndex + 1) % 32;
		return pixels;
	}

	public boolean setup(int size) {
		int i;
		final int NUM_SHAPES = 5000;
		final int NUM_COLORS = 32;

		// The fixed seed repeats positions and colours across runs for the same window size.
		random = new Random(12345678L);

		window = new TestWindow("Rectangles Test Window");
		window.show();

		// Make sure the window is visible
		try {
			Thread.sleep(100);
		} catch (InterruptedException ie) {
		}
		;

		// Graphics and bounds are read after the window is shown; the bounds set the range for
		// random coordinates.
		graphics = window.getGraphics();
		bounds = window.getBounds();
		width = bounds.width;
		height = bounds.height;

		xs = new int[NUM_SHAPES];
		ys = new int[NUM_SHAPES];
		widths = new int[NUM_SHAPES];
		heights = new int[NUM_SHAPES];
		colors = new Color[NUM_COLORS];

		for (i = 0; i < NUM_SHAPES; i++) {
			xs[i] = randomBelow(width);
			ys[i] = randomBelow(height);
			// Tops in the first 30 rows are pushed down by 30, e.g. 12 becomes 42.
			if (ys[i] < 30)
				ys[i] += 30;
			// Width is the distance to a second random x, clipped so the right edge stays inside:
			// width 400, x 350 and draw 20 give 330, cut to 50.
			widths[i] = Math.abs(randomBelow(width) - xs[i]);
			if (xs[i] + widths[i] > width)
				widths[i] = width - xs[i];
			// Height follows the same rule as width, clipped to the window's height.
			heights[i] = Math.abs(randomBelow(height) - ys[i]);
			if (ys[i] + heights[i] > height)
				heights[i] = height - ys[i];
		}

		for (i = 0; i < NUM_COLORS; i++) {
			colors[i] = new Color(randomBelow(256), randomBelow(256),
					randomBelow(256));
		}

		areas = new int[NUM_SHAPES];

		// Fills four entries per pass in drawShapes order: outline counts at the drawRect and
		// draw3DRect positions, (w-1)(h-1) at fillRect and w·h at fill3DRect. Because 5000 is a
		// multiple of 4, the inner steps stay in range.
		for (i = 0; i < NUM_SHAPES; i++) {
			areas[i] = 2 * widths[i] + 2 * heights[i] - 4;
			i++;
			areas[i] = (widths[i] - 1) * (heights[i] - 1);
			i++;
			areas[i] = 2 * widths[i] + 2 * heights[i] - 4;
			i++;
			areas[i] = widths[i] * heights[i];
		}
		return true;
	}

	/**
	 * Blanks the window using its current bounds, then releases graphics and window; setup must
	 * have run, since both are created there.
	 */
	public boolean cleanup() {
		Rectangle bounds2 = window.getBounds();

		graphics.clearRect(0, 0, bounds2.width, bounds2.height);
		graphics.dispose();
		window.setVisible(false);
		window.dispose();
		System.gc();
		return true;
	}

	/**
	 * Counts four shapes per drawShapes call. The clock is checked only when cursor wraps to 0,
	 * once every 1250 calls, so a run can exceed duration by up to one cycle. Returns the shape
	 * count times 1000.
	 */
	public long execute() {
		long total = 0;
		boolean keepRunning = true;
		long units = 0;
		final int NUM_SHAPES = 5000;

		while (keepRunning) {
			total += drawShapes();
			units += 4;

			if (cursor % NUM_SHAPES == 0) {
				if (timeExpired(duration)) {
					keepRunning = false;
				}
			}
		}

		return units * 1000;
	}
}
