package jaltalor.JMark;

/**
 * Three public references, each null until assigned. No constructor or check ties them together.
 */
public class tc extends bc
{

	public k _921;
	public k _922;
	public k _923;
}
