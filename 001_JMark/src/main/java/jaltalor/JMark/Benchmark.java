/*
 * Base for timed benchmarks. measure() runs a subclass's setup, times execute() with the static
 * timer, runs cleanup, then turns the raw count into a score chosen by unitType. Subclasses
 * override setup, execute and cleanup, seed random before using randomBelow, and may end execute
 * with timeExpired(duration). shapeCount and ellipseArea derive geometric counts from a bounding
 * size.
 */
package jaltalor.JMark;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Random;

public class Benchmark 
{
	public static TestStore viewer;

	public static JMark20 app;

	/**
	 * One timer serves every Benchmark instance, so only one measurement can run at a time.
	 */
	public static SectionTimer timer = new SectionTimer();

	/**
	 * Null in this class; a subclass must assign it before randomBelow is called.
	 */
	protected Random random;

	public String name;

	public int unitType;

	/**
	 * Run length in milliseconds; RectanglesBenchmark passes it to timeExpired to stop execute.
	 */
	public int duration;

	public boolean measured;

	public int passes;

	public boolean stopped;

	public long result;

	final int LIMIT = 5000;

	final int PAUSE_MS = 1000;

	final int COLOR_COUNT = 32;

	final int KIND_SIXTEEN = 16;

	final int MIN_HEIGHT = 30;

	public final double PI_APPROX = 3.1415926536;

	/**
	 * Copies the name and calls reset(), which also clears the shared timer for all instances.
	 */
	public Benchmark(String benchmarkName, int units, int time) 
	{
		name = new String(benchmarkName);
		unitType = units;
		duration = time;
		reset();
	}

	/**
	 * Leaves every field at its default and skips reset().
	 */
	Benchmark() 
	{
	}

	/**
	 * Negative draws are negated before the remainder, so a draw of -17 with bound 5 becomes 17
	 * and returns 2.
	 */
	public int randomBelow(int bound) 
	{
		int i;
		i = random.nextInt();
		if (i < 0)
			i = -i;
		return i % bound;
	}        

	/**
	 * Counts wall-clock milliseconds since the shared timer's start time, so it is meaningful only
	 * while execute() runs after timer.start().
	 */
	public boolean timeExpired(int ms) 
	{
		if ((System.currentTimeMillis() - timer.startTime()) >= ms)
		{
			return true;
		}
		return false;
	}

	public void reset() 
	{
		stopped = false;
		measured = false;
		passes = 0;
		result = 0L;
		timer.clear();
	}

	/**
	 * Steps run in a fixed order. Garbage collection and a one-second pause let earlier work
	 * settle. setup builds state outside the timed span, only execute is timed, and cleanup tears
	 * down. Any RuntimeException skips the remaining steps, leaves measured false and returns
	 * whatever result then holds.
	 */
	public long measure(int passNumber) 
	{
		result = 0L;

		try 
		{
			System.gc();
			
			try 
			{
				Thread.sleep(PAUSE_MS);
			} 
			catch (InterruptedException ie) 
			{
				
			}

			setup(passNumber);

			timer.start();
			result = execute();
			timer.stop();

			cleanup();

			// unitType 1 gives 10,000,000 divided by elapsed time, or 0 when execute returned -1.
			// 4 and 16 give 1,000,000 divided by elapsed time when execute returned nonzero, else
			// 0. Type 0 scales the count by 1000 before dividing. Any other type divides the count
			// directly. E.g. type 0, count 4000, elapsed 2000 gives 2000.
			if (unitType == 1) 
			{
				if (result == -1L)
				{
					result = 0L;
				}
				else
				{
					result = 10000000L / timer.elapsed();
				}
			} 
			else if (unitType == 4 || unitType == 16) 
			{
				if (result != 0)
				{
					result = 1000000L / timer.elapsed();
				}
			} 
			else if (unitType == 0) 
			{
				result *= 1000L;
				result /= timer.elapsed();
			} else 
			{
				result /= timer.elapsed();
			}

			measured = true;
		} 
		catch (RuntimeException re) 
		{
			
		}

		return result;
	}

	public boolean setup(int passNumber) 
	{
		return true;
	}

	public boolean cleanup() 
	{
		return true;
	}

	public long execute() 
	{
		return 0;
	}

	public void release() 
	{
		
	}

	public int shapeCount(Rectangle bounds) 
	{
		Point size = new Point(0, 0);

		size.x = bounds.width;
		size.y = bounds.height;

		return shapeCount(size);
	}

	/**
	 * Takes semi-axes a and b, sums round(a²/√(a²+b²)) and round(b²/√(a²+b²)), and multiplies by
	 * four. E.g. 100×100 gives a=b=50, each term round(35.36)=35, so 280.
	 */
	public int shapeCount(Point dimensions) 
	{
		int shapesPerQuadrant;
		double halfWidth = (double) dimensions.x / 2.0;
		double halfHeight = (double) dimensions.y / 2.0;

		// A zero half-size would make the later divisions by a² or the sum degenerate, so 0 is
		// returned first.
		if (halfWidth == 0.0 || halfHeight == 0.0) 
		{
			return 0;
		}

		shapesPerQuadrant =
			(int) (Math.sqrt(
				(halfWidth * halfWidth * halfWidth * halfWidth)
					/ ((halfWidth * halfWidth)
						+ (halfHeight * halfHeight))) + 0.5)
				+ (int) ((Math.sqrt((halfWidth * halfWidth
						* halfWidth * halfWidth)
					/ ((halfWidth * halfWidth) + (halfHeight * halfHeight)))
					* halfHeight * halfHeight / (halfWidth * halfWidth)) + 0.5);
		return (4 * shapesPerQuadrant);
	}

	public int ellipseArea(Rectangle bounds) 
	{
		Point size = new Point(0, 0);

		size.x = bounds.width;
		size.y = bounds.height;

		return ellipseArea(size);
	}

	public int ellipseArea(Point dimensions) 
	{
		// Area of the inscribed ellipse rounded half up: 100×50 gives π·50·25 ≈ 3926.99, so 3927.
		return (int) (PI_APPROX * ((double) dimensions.x / 2.0) * ((double) dimensions.y / 2.0) + 0.5);
	}
}
