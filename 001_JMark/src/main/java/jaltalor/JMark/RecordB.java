package jaltalor.JMark;

/**
 * Adds three int fields, each starting at zero, to MessageFrame.
 */
public class RecordB extends MessageFrame
{
    public int first=0;
    public int second=0;
    public int third=0;
}
