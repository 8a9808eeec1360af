/*
 * Benchmark that draws seeded random arcs into its own window. setup must run first: it opens the
 * window, fills parallel arrays with 2500 arcs stored as position/size slot pairs, makes 32 random
 * colors and stores a length value per arc scaled by its angle span. execute then calls
 * drawNextArc in a loop, which draws one outlined and one filled arc per call and advances the
 * shared index and colorIndex; cleanup clears and disposes the window.
 */
package jaltalor.JMark;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Random;

public class ArcsTest extends Benchmark
{
	
	Frame window;
	Graphics graphics;
	Rectangle windowBounds;
	int arcLengths[];
	int arcX[];
	int arcY[];
	int startAngles[];
	int sweepAngles[];
	Color colors[];
	int width;
	int height;
	int index;
	int colorIndex;
	

	public ArcsTest(String name, int units, int time) { super(name, units, time); }

	/**
	 * Draws the arc at slot index and fills the arc two slots on, wrapping to 0 when a slot would
	 * have no size slot after it, and returns the two stored lengths summed. From index 4996 it
	 * uses slots 4996 and 4998 and leaves index at 5000, which the next call wraps to 0.
	 */
	public int drawNextArc() {
		int i = index;
		int j = 0;
		graphics.setColor(colors[colorIndex]);
		if (i >= arcLengths.length - 1)
			i = 0;
		graphics.drawArc(arcX[i], arcY[i], arcX[i + 1], arcY[i + 1],
				 startAngles[i], sweepAngles[i]);
		j += arcLengths[i];
		i += 2;
		if (i >= arcLengths.length - 1)
			i = 0;
		graphics.fillArc(arcX[i], arcY[i], arcX[i + 1], arcY[i + 1],
				 startAngles[i], sweepAngles[i]);
		j += arcLengths[i];
		i += 2;
		index = i;
		colorIndex = ++colorIndex % 32;
		return j;
	}

	public boolean cleanup() {
		Rectangle rectangle = window.getBounds();
		graphics.clearRect(0, 0, rectangle.width, rectangle.height);
		graphics.dispose();
		window.setVisible(false);
		window.dispose();
		System.gc();
		return true;
	}

	public boolean setup(int i) {
		random = new Random(12345678L);
		window = new TestWindow("Arcs Test Window");
		window.show();
		try {
			Thread.sleep(100L);
		} catch (InterruptedException interruptedexception) {}
		graphics = window.getGraphics();
		windowBounds = window.getBounds();
		width = windowBounds.width;
		height = windowBounds.height;
		arcX = new int[5000];
		arcY = new int[5000];
		startAngles = new int[5000];
		sweepAngles = new int[5000];
		colors = new Color[32];
		int j;
		// Even slots hold the position, odd slots the size of each arc
		for (j = 0; j < arcX.length; j += 2) {
			arcX[j] = randomBelow(width);
			arcY[j] = randomBelow(height);
			if (arcY[j] < 30)
				arcY[j] += 30;
			startAngles[j] = randomBelow(360);
			sweepAngles[j] = randomBelow(360);
			arcX[j + 1] = Math.abs(randomBelow(width) - arcX[j]);
			// Caps the width so the arc ends inside the window: width 400, x 350 and a random 10
			// give 340, cut to 50.
			if (arcX[j] + arcX[j + 1] > width)
				arcX[j + 1] = width - arcX[j];
			arcY[j + 1] = Math.abs(randomBelow(height) - arcY[j]);
			if (arcY[j] + arcY[j + 1] > height)
				arcY[j + 1] = height - arcY[j];
		}

		for (j = 0; j < 32; j++)
			colors[j] = new Color(randomBelow(256), randomBelow(256),
					      randomBelow(256));

		arcLengths = new int[arcX.length];
		for (j = 0; j < arcX.length; j += 2) {
			Rectangle rectangle = new Rectangle(0, 0, 0, 0);
			int k;
			// Span from start to sweep angle, going up past 360 if needed: start 300 and sweep 60
			// give 360 - 300 + 60 = 120, a third of a turn.
			if (sweepAngles[j] >= startAngles[j])
				k = sweepAngles[j] - startAngles[j];
			else
				k = 360 - startAngles[j] + sweepAngles[j];
			rectangle.setBounds(arcX[j], arcY[j], arcX[j + 1],
					    arcY[j + 1]);
			arcLengths[j] = (int) ((double) k / 360D * shapeCount(rectangle));
			// The following arc is measured with the same angle span
			j += 2;
			rectangle.setBounds(arcX[j], arcY[j], arcX[j + 1],
					    arcY[j + 1]);
			arcLengths[j] = (int) ((double) k / 360D * ellipseArea(rectangle));
		}

		return true;
	}

	/**
	 * Draws arc pairs until a full pass over the 5000 slots ends (index back at 5000) and
	 * timeExpired(duration) holds. That check therefore succeeds at most once per 1250 calls. Returns the arc
	 * count times 1000.
	 */
	public long execute() {
		long l = 0L;
		int j = 1;
		long i = 0L;
		do {
			if (j == 0)
				break;
			l += drawNextArc();
			// Each call adds two arcs; after 1250 calls i is 2500 and execute returns 2,500,000.
			i += 2;
			if (index % 5000 == 0 && timeExpired(duration))
				j = 0;
		} while (true);
		return i * 1000L;
	}
	
}
