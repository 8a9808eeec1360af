package jaltalor.JMark;

public class x extends bc {

	int _159 = 0;
	/**
	 * Sixteen slots, all starting at zero, with _159 also starting at 0.
	 */
	short _160[] = new short[16];

	public x() {
		for (int i = 0; i < 16; i++)
			_160[i] = 0;
	}
}
