/*
 * Times a 1000-point complex transform. runFft builds the twiddle table, fills re and im from a
 * small congruential generator, and applies transform twenty times in place to the same arrays.
 * The arrays are indexed from 1, which is why each holds 1001 floats. execute repeats runFft until
 * timeExpired(duration) returns true and reports the call count times one million.
 */
package jaltalor.JMark;

import java.awt.Frame;

class FftTest extends Benchmark
{

	final int size = 1000;
	Frame frame;
	public float re[] = new float[1001];
	public float im[] = new float[1001];
	public float tmpRe[] = new float[1001];
	public float tmpIm[] = new float[1001];
	public float twiddleRe[] = new float[1001];
	public float twiddleIm[] = new float[1001];
	public float randX;
	public float randY;
	public long seed;

	// Taylor series of cos(f) up to the x^10 term
	public float cosine(float f)
	{
		int i = 1;
		float f1 = f;
		float f2 = 1.0F;
		// i tracks j! and f1 tracks f^j. Odd powers are skipped and even ones alternate in sign,
		// giving 1 - f²/2 + f⁴/24 - ... - f¹⁰/10!.
		for (int j = 2; j <= 10; j++)
		{
			i *= j;
			f1 *= f;
			if ((j & 1) == 0)
			{
				if ((j & 3) == 0)
				{
					f2 += f1 / (float)i;
				} else
				{
					f2 -= f1 / (float)i;
				}
			}
		}

		return f2;
	}

	public int min(int i, int j)
	{
		return i >= j ? j : i;
	}

	// advances seed and returns the next value in [0, 1)
	public float nextRandom(long l, float f)
	{
		// Only l affects the result. From seed 5767, 5767*4855+1731 = 28000516, whose low 13 bits
		// give 260, so the value is 260/8192, about 0.0317.
		long l1 = l * 4855L + 1731L;
		l1 &= 0x1fffL;
		float f1 = (float)(l1 / 8192D);
		seed = l1;
		return f1;
	}

	public void computeTwiddles(int i)
	{
		float af[] = new float[26];
		float f = 4F;
		float f1 = 3.1415927F;
		for (int j = 1; j <= 25; j++)
		{
			// af[j] = 1/(2cos(pi/2^(j+1))) because f doubles from 4. For example, af[1] =
			// 1/(2cos(pi/4)), about 0.7071.
			float f2 = f1 / f;
			af[j] = 1.0F / (2.0F * cosine(f2));
			f += f;
		}

		int k = i / 2;
		int l = k / 2;
		int i1 = 1;
		twiddleRe[1] = 1.0F;
		twiddleIm[1] = 0.0F;
		twiddleRe[l + 1] = 0.0F;
		twiddleIm[l + 1] = 1.0F;
		twiddleRe[k + 1] = -1F;
		twiddleIm[k + 1] = 0.0F;
		do
		{
			int half = l / 2;
			int j1 = half;
			do
			{
				// Each new entry is the sum of the two entries half a step away, times 1/(2cos of
				// the half-step angle). For n=1000 (k=500, l=250), the first step sets slot 126 to
				// 0.7071*(1+0, 0+1), between slots 1 and 251.
				twiddleRe[j1 + 1] = af[i1] * (twiddleRe[(j1 + half) + 1] + twiddleRe[(j1 - half) + 1]);
				twiddleIm[j1 + 1] = af[i1] * (twiddleIm[(j1 + half) + 1] + twiddleIm[(j1 - half) + 1]);
				j1 += l;
			} while (j1 <= k);

			i1 = min(i1 + 1, 25);
			l = half;
		} while (l > 1);
	}

	public void transform(int i, float f)
	{
		int j = i / 2;
		int span = 1;
		// Each pass writes sums of k1 and k1+n/2 to tmp[k1+l] and twiddled differences to
		// tmp[k1+k], copies tmp back, then doubles span. For n=1000, span runs 1, 2, ..., 256, and
		// reaching 512 > 500 ends the passes.
		do
		{
			int l = 0;
			int k = span;
			int k1 = 1;
			do
			{
				tmpRe[k1 + l] = re[k1] + re[j + k1];
				tmpIm[k1 + l] = im[k1] + im[j + k1];
				tmpRe[k1 + k] = twiddleRe[l + 1] * (re[k1] - re[k1 + j]) - twiddleIm[l + 1] * (im[k1] - im[k1 + j]);
				tmpIm[k1 + k] = twiddleRe[l + 1] * (im[k1] - im[k1 + j]) + twiddleIm[l + 1] * (re[k1] - re[k1 + j]);
				k1++;
				if (k1 > k)
				{
					l = k;
					k = l + span;
					if (k > j)
					{
						int j1 = 1;
						do
						{
							re[j1] = tmpRe[j1];
							im[j1] = tmpIm[j1];
						} while (++j1 <= i);
						span += span;
						if (span > j)
						{
							// After the last pass, the output is scaled by f and the sign of the
							// imaginary part is flipped.
							for (j1 = 1; j1 <= i; j1++)
							{
								re[j1] *= f;
								im[j1] *= -f;
							}

							return;
						}
						break;
					}
				}
			} while (true);
		} while (true);
	}

	public void runFft()
	{
		int i = 1;
		int j = 1000;
		computeTwiddles(j);
		// Resetting the seed means every call transforms the same starting values.
		seed = 5767L;
		for (i = 1; i <= j; i++)
		{
			randX = nextRandom(seed, randX);
			randY = nextRandom(seed, randY);
			re[i] = (float)(20D * (double)randX - 10D);
			im[i] = (float)(20D * (double)randY - 10D);
		}

		for (i = 1; i <= 20; i++)
		{
			transform(j, 0.0625F);
		}

	}

	public FftTest(String name, int units, int time)
	{
		super(name, units, time);
	}

	public boolean setup(int i)
	{
		frame = new StatusWindow("Fast Fourier Transform");
		frame.show();
		return true;
	}

	public boolean cleanup()
	{
		frame.setVisible(false);
		frame.dispose();
		System.gc();
		return true;
	}

	public long execute()
	{
		long l = 0L;
		boolean flag = true;
		do
		{
			if (!flag)
			{
				break;
			}
			runFft();
			l++;
			if (timeExpired(duration))
			{
				flag = false;
			}
		} while (true);
		return l * 1000L * 1000L;
	}
}
