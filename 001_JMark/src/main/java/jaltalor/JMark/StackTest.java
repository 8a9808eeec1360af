/*
 * Times java.util.Stack. setup opens a StatusWindow and builds a StringTable, from which execute
 * reads entries 0 to 999. Each round pushes, searches and pops those strings, then does the same
 * with 1000 Integer objects. execute counts rounds until timeExpired(duration) returns true and
 * reports the count times one million. The listener classes print a line, and CustomizeListener
 * also sets its JMark20 to ScreenState.CUSTOMIZE.
 */
package jaltalor.JMark;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Stack;

class StackTest extends Benchmark
{

	Frame frame;
	public Stack stack = new Stack();
	public StringTable items;
	public int itemCount;

	public StackTest(String name, int units, int time)
	{
		super(name, units, time);
	}

	public boolean setup(int i)
	{
		frame = new StatusWindow("Stack");
		frame.show();
		items = new StringTable(1000, 300);
		itemCount = 1000;
		return true;
	}

	public boolean cleanup()
	{
		frame.setVisible(false);
		frame.dispose();
		System.gc();
		return true;
	}

	public long execute()
	{
		int i = 0;
		int j = 0;
		String s = null;
		Integer integer = null;
		boolean flag = true;
		do
		{
			if (!flag)
            {
				break;
            }
			for (i = 0; i < itemCount; i++)
            {
				stack.push(items.get(i));
            }

			// Entry 999 was pushed last, so the first search finds it one from the top and the
			// last search goes 1000 deep. A result of -1 aborts the round with a RuntimeException.
			for (i = itemCount - 1; i > -1; i--)
            {
				if (stack.search(items.get(i)) == -1)
                {
					throw new RuntimeException();
                }
            }

			for (i = 0; i < itemCount; i++)
            {
				s = (String)stack.pop();
            }

            stack.empty();
			for (i = 0; i < itemCount; i++)
            {
				stack.push(new Integer(i + 0xf4240));
            }

			// Steps of 4 from 999 down to 3 make 250 searches. search compares with equals, so a
			// fresh Integer of the same value is found.
			for (i = itemCount - 1; i > -1; i -= 4)
				if (stack.search(new Integer(i + 0xf4240)) == -1)
                {
                    throw new RuntimeException();
                }

			for (i = 0; i < itemCount; i++)
            {
				integer = (Integer)stack.pop();
            }

            stack.empty();
			j++;

			if (timeExpired(duration))
            {
				flag = false;
            }
		} while (true);
		return j * 1000L * 1000L;
	}


	private final class HelpListener implements ActionListener
	{

		public void actionPerformed(ActionEvent actionevent)
		{
			System.out.println("Help Button Clicked");
		}

		HelpListener()
		{
		}
	}

	private final class CustomizeListener implements ActionListener
	{

		public void actionPerformed(ActionEvent actionevent)
		{
			System.out.println("Customize Button Clicked");
			mark.setGUIState(ScreenState.CUSTOMIZE);
		}

		private final JMark20 mark;

		CustomizeListener(JMark20 mark1)
		{
			mark = mark1;
		}
	}

	private final class QuitListener implements ActionListener
	{

		public void actionPerformed(ActionEvent actionevent)
		{
			System.out.println("Quit Button Clicked");
		}

		QuitListener()
		{
		}
	}

}
