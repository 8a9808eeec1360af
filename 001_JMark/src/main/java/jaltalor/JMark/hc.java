package jaltalor.JMark;

/**
 * Adds three int fields, each starting at zero, to bc.
 */
public class hc extends bc
{
    public int _786=0;
    public int _787=0;
    public int _788=0;
}
