package jaltalor.JMark;

public class t extends bc {

    public short code;
    public int _134;

}
