package jaltalor.JMark;

/**
 * Adds three int fields, each starting at zero, to ProcessorTest.
 */
public class RecordA extends ProcessorTest
{
    public int first=0;
    public int second=0;
    public int third=0;
}
