package jaltalor.JMark;

public class RecordE extends bc
{
    public int first=0;
    public int second=0;
    public int third=0;
    public int fourth=0;
}
