/*
 * Plain data record of one test slot; expression's 24 chars match ExpressionParser's copy buffer.
 */
package jaltalor.JMark;

public class TestSlot
{
	public short code;
	public short value;
	public char[] name = new char[30];
	public char[] unit = new char[14];
	public char[] description = new char[12];
	public char[] expression = new char[24];
	public short low;
	public short high;
	public short step;
}
