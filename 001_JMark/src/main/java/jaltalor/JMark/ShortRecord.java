/*
 * A ProcessorTest subclass holding a counter and a sixteen-entry short table set to zero.
 */
package jaltalor.JMark;

public class ShortRecord extends ProcessorTest {

	int count = 0;
	short table[] = new short[16];

	public ShortRecord() {
		for (int i = 0; i < 16; i++)
			table[i] = 0;
	}
}
