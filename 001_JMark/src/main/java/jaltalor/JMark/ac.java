package jaltalor.JMark;

/**
 * Per-test entry in the test list.
 */
public class ac {

  public int rank;
  public boolean done;
  public int status;
  public String _759;
  public int _760;
  public int count;
  public double score;
  public boolean _763;     // whether user has included this in tests to be run
  private double total; // reference value for percent()

  /**
   * Constructor
   */
  public ac(String tname, int tid, long ttotal) {
    _759 = new String(tname);
    done = false;
    status = 0;
    rank = 0;
    _760 = tid;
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

} // end class ac
