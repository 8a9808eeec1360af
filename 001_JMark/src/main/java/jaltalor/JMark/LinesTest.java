/*
 * Times line drawing. setup fixes 5000 random points, pairs them as 2500 lines with precomputed
 * lengths, and builds 32 colors. Each drawNextLine call draws the next pair and returns its
 * length. execute counts calls until timeExpired(duration) returns true and returns the count
 * times 1000.
 */
package jaltalor.JMark;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Random;

public class LinesTest extends Benchmark
{

	Frame frame;
	Graphics graphics;
	Rectangle bounds;
	int width;
	int height;
	int spare;
	int lengths[];
	int xs[];
	int ys[];
	int cursor;
	Color colors[];
	int colorIndex;

	public LinesTest(String name, int units, int time)
	{
		super(name, units, time);
	}

	public int drawNextLine()
	{
		int i = cursor;
		int j = 0;
		graphics.setColor(colors[colorIndex]);
		// cursor steps by 2 from 0, so i is even and i+1 stays in range. Reaching 5000 wraps it
		// back to 0.
		if (i >= 4999)
			i = 0;
		graphics.drawLine(xs[i], ys[i], xs[i + 1], ys[i + 1]);
		j = lengths[i];
		cursor = i += 2;
		colorIndex = ++colorIndex % 32;
		return j;
	}

	public boolean setup(int i)
	{
		// fixed seed so every run draws the same lines
		random = new Random(12345678L);
		frame = new TestWindow("Lines Test Window");
		frame.show();
		try
		{
			Thread.sleep(100L);
		}
		catch (InterruptedException _ex) { }
		graphics = frame.getGraphics();
		bounds = frame.getBounds();
		width = bounds.width;
		height = bounds.height;
		xs = new int[5000];
		ys = new int[5000];
		colors = new Color[32];
		for (int j = 0; j < 5000; j++)
		{
			xs[j] = randomBelow(width);
			ys[j] = randomBelow(height);
			if (ys[j] < 30)
			{
				ys[j] += 30;
			}
		}

		for (int k = 0; k < 32; k += 2)
		{
			colors[k] = new Color(randomBelow(256), randomBelow(256), randomBelow(256));
			// Odd slots are black, and colorIndex advances by one per line, so colored and black
			// lines alternate.
			colors[k + 1] = new Color(0, 0, 0);
		}

		lengths = new int[5000];
		for (int l = 0; l < 5000; l += 2)
		{
			int i1 = Math.abs(xs[l + 1] - xs[l]);
			int j1 = Math.abs(ys[l + 1] - ys[l]);
			if (ys[l] == ys[l + 1])
			{
				lengths[l] = i1;
			} else
			if (xs[l] == xs[l + 1])
			{
				lengths[l] = j1;
			} else
			{
				// The length is max(dx, dy); for example, (10,40) to (100,70) gives 90. The
				// horizontal and vertical branches yield the same value.
				lengths[l] = j1 <= i1 ? i1 : j1;
			}
		}

		return true;
	}

	public boolean cleanup()
	{
		Rectangle dummy = frame.getBounds();
		graphics.clearRect(0, 0, dummy.width, dummy.height);
		graphics.dispose();
		frame.setVisible(false);
		frame.dispose();
		System.gc();
		return true;
	}

	public long execute()
	{
		long l = 0L;
		long l1 = 0L;
		boolean flag = true;
		do
		{
			if (!flag)
				break;
			l += drawNextLine();
			l1++;

			// cursor reaches 5000 only after the line at index 4998, so the time is checked once
			// per 2500 lines.
			if (cursor % 5000 == 0 && timeExpired(duration))
				flag = false;
		} while (true);
		return l1 * 1000L;
	}

}
