/*
 * Extends ProcessorTest with three Token fields: operator, left and right.
 */
package jaltalor.JMark;

public class ExpressionNode extends ProcessorTest
{

	public Token operator;
	public Token left;
	public Token right;
}
