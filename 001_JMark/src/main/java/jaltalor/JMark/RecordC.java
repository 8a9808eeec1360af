package jaltalor.JMark;

/**
 * Adds three int fields, each starting at zero, to ac.
 */
public class RecordC extends ac
{
    public int first=0;
    public int second=0;
    public int third=0;
}
