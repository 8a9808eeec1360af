package jaltalor.JMark;

/**
 * Adds three int fields, each starting at zero, to bc.
 */
public class RecordC extends bc
{
    public int first=0;
    public int second=0;
    public int third=0;
}
