package jaltalor.JMark;

/**
 * Per-test entry in the test list.
 */
public class TestResult {

  public int rank;
  public boolean done;
  public int status;
  public String name;
  public int duration;
  public int count;
  public double score;
  public boolean selected;     // whether user has included this in tests to be run
  private double total; // reference value for percent()

  /**
   * Constructor
   */
  public TestResult(String tname, int tduration, long ttotal) {
    name = new String(tname);
    done = false;
    status = 0;
    rank = 0;
    duration = tduration;
    count = 0;
    score = 0;
    total = ttotal;
  }

  /**
   * returns the value as a percentage of the total
   * @return the percent
   */
  public long percent(long value) {
    // Truncates toward zero: value 37 with total 200 gives 18. A total of 0 gives Infinity, cast
    // to Integer.MAX_VALUE, or NaN, cast to 0, for value 0.
    return (int)(value * 100.0 / total);
  }

} // end class TestResult
