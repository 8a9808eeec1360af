package jaltalor.JMark;

import java.awt.Frame;
import java.util.Random;

/**
 * Complex arithmetic test: repeatedly runs the complex-number operations of
 * class c over a fixed list of 1200 random points until the test is canceled.
 */
class ComplexTest extends lc
{
  Random random;
  Frame window;

  final int pointCount = 1200;
  c points[]; // Holds 1200 elements

  c randomPoint() {
    return new c(random.nextDouble(), random.nextDouble());
  }

  /**
   * Constructor
   * @param testName String name for the current test
   */
  public ComplexTest(String testName, int algRefno, int testRefno)
  {
    super(testName, algRefno, testRefno);
  }
  
  /**
   * Creates the random point list and opens the test window.
   */
  public boolean setup(int size)
  {
    // The fixed seed 12345 gives every run the same 1200 points, so repeated runs do identical
    // work.
    random = new java.util.Random(12345);
    points = new c[pointCount];
    for (int i = 0; i < pointCount; i++) {
      points[i] = randomPoint();     // creates a tmp. complex object on the heap ...
    }

    window = new d("Complex Arithmetic");
    window.show();

    return true;
  }
  
  /**
   * Closes the test window.
   */
  public boolean cleanup() {
    // Requires setup to have run first, otherwise window is null.
    window.setVisible(false);
    window.dispose();
    
    // force garbage collection
    System.gc();
    
    return true;
  }
  
  /**
   * Runs the actual test until it is canceled
   * @return the number of passes over the point list, scaled by 1000*1000
   */
  public long execute()
  {   
    int running = 1;
    long numIterations = 0;
    while (running != 0) {
      int j;
      c oP1;
      c oP2;
      c oP3;
      c oP4;
      c oP5;
      // j stops at 1196, so indices reach 1199 and all 1200 points are used in 300 groups of four.
      for (j = 0; j < 1200 - 3; j+=4) {
        oP1 = points[j];
        oP2 = points[j+1];
        oP3 = points[j+2];
        oP4 = points[j+3];
        // The results are discarded; only the work counts.
        c.divide(c.multiply(oP1, oP2), c.add(oP3, oP4));
      }
      for (j = 0; j < 1200 - 3; j+=4) {
        oP1 = points[j];
        oP2 = points[j+1];
        oP3 = points[j+2];
        oP4 = points[j+3];
        c.sqrt(c.subtract(c.multiply(oP1, oP1), c.multiply(oP2, oP2)));
      }
      // With step 5 and bound 1195, j ends at 1190, covering indices 0 to 1194 in 239 groups.
      for (j = 0; j < 1200 - 5; j+=5) {
        oP1 = points[j];
        oP2 = points[j+1];
        oP3 = points[j+2];
        oP4 = points[j+3];
        oP5 = points[j+4];
        c.add(c.add(c.add(c.multiply(c.multiply(c.multiply(oP2, oP1), oP1), oP1), c.multiply(c.multiply(oP3, oP1), oP1)), c.multiply(oP4, oP1)), oP5);
      }
      for (j = 0; j < 1200 - 3; j+=4) {
        oP1 = points[j];
        oP2 = points[j+1];
        oP3 = points[j+2];
        oP4 = points[j+3];
        c.cos(oP1);
        c.sin(oP2);
        c.divide(c.sin(oP3), c.cos(oP3));
        c.log(oP4);
        c.cosh(oP1);
        c.sinh(oP2);
        c.divide(c.sinh(oP3), c.cosh(oP3));
        c.exp(oP4);
      }
      ++numIterations;
      
      // has the user canceled?
      if (timeExpired(duration)) {
        running = 0;
      }
    }
    
    // we're done: return the scaled pass count
    return numIterations * 1000*1000;
  }
}
