package jaltalor.JMark;

import java.awt.Graphics;
import java.util.Random;

class PrimeThread extends Thread
{
	int rounds = 100;
	int primeCount = 200;
	Graphics graphics;
	ThreadsTest owner;
	Random random;
	public int _914, _915;
	long[] primes;


	PrimeThread(ThreadsTest owner)
	{
		this.owner = owner;
		primes = new long[primeCount];
	}

	public void run()
	{
		// Every round restarts from value 1, so each round finds the same primeCount primes.
		long value = 1;
		int divisor;
		int found;
		int j = 0;
		int k = 0;

		// Compute an initial set of primes
		for (int t = 0; t < rounds; t++)
		{
			j = 0;
			k = 0;
			value = 1;
			primes[0] = 2;
			int count = 1;

			while (count < primeCount)
			{
				found = 0;
				// Initial value is 3 - we don't check against 2
				value += 2;
				
				// Stops at the first divisor found.
				for (divisor = 0; divisor < count && found == 0; divisor++)
				{
					if (value % primes[divisor] == 0)
					{
						found = 1;
					}
				}
				
				// Not a multiple of any of the previous found primes,
				// so a prime
				if (found == 0)
				{
					primes[count] = value;
					count++;
					// Yields after every tenth stored prime.
					if ((count % 10) == 0) Thread.yield();
				}
			}
		}
		
		// If we get this far, we've completed
		owner.finishedCount++;
	}
}
