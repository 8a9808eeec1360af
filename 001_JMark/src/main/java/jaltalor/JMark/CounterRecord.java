/*
 * Extends ProcessorTest with three int counters that the constructor sets to zero.
 */
package jaltalor.JMark;

public class CounterRecord extends ProcessorTest {
    public int countA;
    public int countB;
    public int countC;

    public CounterRecord() {
        countA = 0;
        countB = 0;
        countC = 0;
    }
}
