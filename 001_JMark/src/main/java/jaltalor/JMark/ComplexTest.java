package jaltalor.JMark;

import java.awt.Frame;
import java.util.Random;

/**
 * Complex arithmetic test: repeatedly runs the complex-number operations of
 * class c over a fixed list of 1200 random points until the test is canceled.
 */
class ComplexTest extends gc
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
  public boolean _150(int size)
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
  public boolean _154() {
    // Requires _150 to have run first, otherwise window is null.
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
  public long _144()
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
        c._17(c._8(oP1, oP2), c._2(oP3, oP4));
      }
      for (j = 0; j < 1200 - 3; j+=4) {
        oP1 = points[j];
        oP2 = points[j+1];
        oP3 = points[j+2];
        oP4 = points[j+3];
        c._6(c._9(c._8(oP1, oP1), c._8(oP2, oP2)));
      }
      // With step 5 and bound 1195, j ends at 1190, covering indices 0 to 1194 in 239 groups.
      for (j = 0; j < 1200 - 5; j+=5) {
        oP1 = points[j];
        oP2 = points[j+1];
        oP3 = points[j+2];
        oP4 = points[j+3];
        oP5 = points[j+4];
        c._2(c._2(c._2(c._8(c._8(c._8(oP2, oP1), oP1), oP1), c._8(c._8(oP3, oP1), oP1)), c._8(oP4, oP1)), oP5);
      }
      for (j = 0; j < 1200 - 3; j+=4) {
        oP1 = points[j];
        oP2 = points[j+1];
        oP3 = points[j+2];
        oP4 = points[j+3];
        c._15(oP1);
        c._13(oP2);
        c._17(c._13(oP3), c._15(oP3));
        c._11(oP4);
        c._18(oP1);
        c._16(oP2);
        c._17(c._16(oP3), c._18(oP3));
        c._7(oP4);
      }
      ++numIterations;
      
      // has the user canceled?
      if (_147(_787)) {
        running = 0;
      }
    }
    
    // we're done: return the scaled pass count
    return numIterations * 1000*1000;
  }
}
