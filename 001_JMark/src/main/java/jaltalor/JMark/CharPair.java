/*
 * Adds two public char fields to what ProcessorTest provides.
 */
package jaltalor.JMark;

public class CharPair extends ProcessorTest {
    public char first;

    public char second;
}
