/*
 * Extends ProcessorTest with a short code and an int value.
 */
package jaltalor.JMark;

public class Variable extends ProcessorTest {

    public short code;
    public int value;

}
