package jaltalor.JMark;

public class k extends bc
{
    public int _82=0;
    public int _83=0;
    public int _84=0;
    public int _85=0;
}
