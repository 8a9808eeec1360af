package jaltalor.JMark;

/**
 * Three public int counters that all start at zero.
 */
public class cc extends bc {
    public int countA;
    public int countB;
    public int countC;

    public cc() {
        countA = 0;
        countB = 0;
        countC = 0;
    }
}
