/*
 * Times image drawing. setup opens a test window, reads both images' sizes and fixes 3000
 * positions. Each paintPass draws the logo at even positions and the other image at odd ones, 1500
 * of each, and returns the pixel area covered. execute repeats passes until timeExpired(duration)
 * returns true and returns passes times 6,000,000, independent of that area total.
 */
package jaltalor.JMark;

import java.awt.Canvas;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.Random;

public class ImagePaintTest extends Benchmark
{

	final int waitMs = 20;
	final int spriteCount = 3000;
	public static final String LOGO_FILE = "pcmlogo1.gif";
	public static final String ZDBOPS_FILE = "zdbops.gif";
	/**
	 * These are static and not assigned in this class, so both must hold loaded images before
	 * setup. AWT getWidth and getHeight return -1 while a size is still unknown.
	 */
	public static Image logoImage;
	public static Image zdbopsImage;
	String logoName;
	String zdbopsName;
	int logoWidth;
	int zdbopsWidth;
	int logoHeight;
	int zdbopsHeight;
	Frame frame;
	Graphics graphics;
	Rectangle bounds;
	int frameWidth;
	int frameHeight;
	int logoArea;
	int zdbopsArea;
	int xs[];
	int ys[];
	int lastIndex;

	public ImagePaintTest(String name, int units, int time)
	{
		super(name, units, time);
	}

	public int paintPass()
	{
		int i = 0;
		int j;
		for (j = 0; j < 3000; j += 2)
		{
			graphics.drawImage(logoImage, xs[j], ys[j], logoWidth, logoHeight, null);
			i += logoArea;
			graphics.drawImage(zdbopsImage, xs[j + 1], ys[j + 1], zdbopsWidth, zdbopsHeight, null);
			i += zdbopsArea;
		}
		lastIndex = j;

		return i;
	}

	public boolean setup(int i)
	{
		frame = new TestWindow("Image - Paint Mode Test Window");
		frame.show();
		graphics = frame.getGraphics();
		try
		{
			// The bounds are read only after this 100 ms pause.
			Thread.sleep(100L);
		}
		catch (InterruptedException _ex) { }
		bounds = frame.getBounds();
		frameWidth = bounds.width;
		frameHeight = bounds.height;
		Canvas canvas = new Canvas();
		logoWidth = logoImage.getWidth(canvas);
		logoHeight = logoImage.getHeight(canvas);
		logoArea = logoWidth * logoHeight;
		zdbopsWidth = zdbopsImage.getWidth(canvas);
		zdbopsHeight = zdbopsImage.getHeight(canvas);
		zdbopsArea = zdbopsWidth * zdbopsHeight;
		// fixed seed so every run paints the same positions
		random = new Random(12345678L);
		xs = new int[3000];
		ys = new int[3000];
		for (int j = 0; j < 3000; j++)
		{
			xs[j] = randomBelow(frameWidth);
			ys[j] = randomBelow(frameHeight);
			if (ys[j] < 30)
			{
				ys[j] += 30;
			}
			// Both adjustments use the logo's size for either image. For example, with frameHeight
			// 500 and logoHeight 60, y = 470 exceeds 440 and moves to 410.
			if (ys[j] > frameHeight - logoHeight)
			{
				ys[j] -= logoHeight;
			}
			if (xs[j] > frameWidth - logoWidth)
			{
				xs[j] -= logoWidth;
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
			{
				break;
			}
			l += paintPass();
			l1 += 6000L;

			// paintPass always leaves lastIndex at 3000, so the time is checked after every pass.
			if (lastIndex % 3000 == 0 && timeExpired(duration))
			{
				flag = false;
			}
		} while (true);
		return l1 * 1000L;
	}


}
