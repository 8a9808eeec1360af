package jaltalor.JMark;

/**
 * Adds three int fields, each starting at zero, to yb.
 */
public class RecordA extends yb
{
    public int first=0;
    public int second=0;
    public int third=0;
}
