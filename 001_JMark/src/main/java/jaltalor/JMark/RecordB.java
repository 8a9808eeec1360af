package jaltalor.JMark;

/**
 * Adds three int fields, each starting at zero, to zb.
 */
public class RecordB extends zb
{
    public int first=0;
    public int second=0;
    public int third=0;
}
