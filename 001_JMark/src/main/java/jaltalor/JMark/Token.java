/*
 * Extends ProcessorTest with four public int fields, each starting at zero.
 */
package jaltalor.JMark;

public class Token extends ProcessorTest
{
    public int type=0;
    public int priority=0;
    public int node=0;
    public int value=0;
}
