package jaltalor.JMark;

/**
 * Three public references, each null until assigned. No constructor or check ties them together.
 */
public class Triad extends bc
{

	public k first;
	public k second;
	public k third;
}
