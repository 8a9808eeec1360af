package jaltalor.JMark;

import java.awt.Frame;
import java.util.Random;

/**
 * Complex arithmetic test: repeatedly runs the complex-number operations of
 * class Complex over a fixed list of 1200 random points until the test is canceled.
 */
class ComplexTest extends Benchmark
{
  Random random;
  Frame window;

  final int pointCount = 1200;
  Complex points[]; // Holds 1200 elements

  Complex randomPoint() {
    return new Complex(random.nextDouble(), random.nextDouble());
  }

  /**
   * Constructor
   * @param testName String name for the current test
   */
  public ComplexTest(String name, int units, int time)
  {
    super(name, units, time);
  }
  
  /**
   * Creates the random point list and opens the test window.
   */
  public boolean setup(int size)
  {
    // The fixed seed 12345 gives every run the same 1200 points, so repeated runs do identical
    // work.
    random = new java.util.Random(12345);
    points = new Complex[pointCount];
    for (int i = 0; i < pointCount; i++) {
      points[i] = randomPoint();     // creates a tmp. complex object on the heap ...
    }

    window = new StatusWindow("Complex Arithmetic");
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
      Complex oP1;
      Complex oP2;
      Complex oP3;
      Complex oP4;
      Complex oP5;
      // j stops at 1196, so indices reach 1199 and all 1200 points are used in 300 groups of four.
      for (j = 0; j < 1200 - 3; j+=4) {
        oP1 = points[j];
        oP2 = points[j+1];
        oP3 = points[j+2];
        oP4 = points[j+3];
        // The results are discarded; only the work counts.
        Complex.divide(Complex.multiply(oP1, oP2), Complex.add(oP3, oP4));
      }
      for (j = 0; j < 1200 - 3; j+=4) {
        oP1 = points[j];
        oP2 = points[j+1];
        oP3 = points[j+2];
        oP4 = points[j+3];
        Complex.sqrt(Complex.subtract(Complex.multiply(oP1, oP1), Complex.multiply(oP2, oP2)));
      }
      // With step 5 and bound 1195, j ends at 1190, covering indices 0 to 1194 in 239 groups.
      for (j = 0; j < 1200 - 5; j+=5) {
        oP1 = points[j];
        oP2 = points[j+1];
        oP3 = points[j+2];
        oP4 = points[j+3];
        oP5 = points[j+4];
        Complex.add(Complex.add(Complex.add(Complex.multiply(Complex.multiply(Complex.multiply(oP2, oP1), oP1), oP1), Complex.multiply(Complex.multiply(oP3, oP1), oP1)), Complex.multiply(oP4, oP1)), oP5);
      }
      for (j = 0; j < 1200 - 3; j+=4) {
        oP1 = points[j];
        oP2 = points[j+1];
        oP3 = points[j+2];
        oP4 = points[j+3];
        Complex.cos(oP1);
        Complex.sin(oP2);
        Complex.divide(Complex.sin(oP3), Complex.cos(oP3));
        Complex.log(oP4);
        Complex.cosh(oP1);
        Complex.sinh(oP2);
        Complex.divide(Complex.sinh(oP3), Complex.cosh(oP3));
        Complex.exp(oP4);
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
