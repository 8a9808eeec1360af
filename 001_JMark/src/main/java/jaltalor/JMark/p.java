package jaltalor.JMark;

public class p
{
	public short _106;
	public short _107;
	public char[] _102 = new char[30];
	public char[] _103 = new char[14];
	public char[] _104 = new char[12];
	/**
	 * Must contain a 0 terminator; the parser accepts 5 to 22 chars before it.
	 */
	public char[] _105 = new char[24];
	public short _108;
	public short high;
	public short _110;
}
