/*
 * setup shows a status window and creates the worker threads, each given this test. execute starts
 * them all and polls finishedCount every 100 ms, and nothing in this class increments
 * finishedCount. It returns 1 once finishedCount reaches threadCount, or 0 if interrupted. cleanup
 * interrupts workers still alive and disposes of the window.
 */
package jaltalor.JMark;

import java.awt.Frame;

/**
 * Starts 16 PrimeThread workers at once and waits for all of them to finish.
 */
class ThreadsTest
    extends Benchmark
{
  Frame window;
  int threadCount;
  PrimeThread threads[];
  int finishedCount;

  public ThreadsTest(String name, int units, int time)
  {
    super(name, units, time);
    threadCount = 16;
    threads = new PrimeThread[threadCount];
  }

  public boolean setup(int i)
  {
    window = new StatusWindow("Threads");
    window.show();
    // New threads on every setup, because a started Thread cannot be started again.
    for(int j = 0; j < threadCount; j++)
      threads[j] = new PrimeThread(this);

    return true;
  }

  /**
   * Interrupts only threads still alive, then hides and disposes of the window.
   */
  public boolean cleanup()
  {
    for(int i = 0; i < threadCount; i++)
      if(threads[i].isAlive())
        threads[i].interrupt();

    window.setVisible(false);
    window.dispose();
    System.gc();
    return true;
  }

  public long execute()
  {
    try
    {
      for(int i = 0; i < threadCount; i++)
        threads[i].start();

      while(finishedCount < threadCount)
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
