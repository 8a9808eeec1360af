/*
 * Adds to MessageFrame a count and sixteen shorts, all starting at zero.
 */
package jaltalor.JMark;

public class ShortTable extends MessageFrame
{

	int count;
	short values[];

	public ShortTable()
	{
		count = 0;
		values = new short[16];
		for (int i = 0; i < 16; i++)
		{
			values[i] = 0;
		}
	}
}
