package jaltalor.JMark;

/**
 * Adds three int fields, each starting at zero, to ProcessorTest.
 */
public class ParseState extends ProcessorTest
{
    public int tokenType=0;
    public int priority=0;
    public int nesting=0;
}
