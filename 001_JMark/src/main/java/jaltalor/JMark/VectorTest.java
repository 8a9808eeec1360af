/*
 * Benchmarks java.util.Vector. setup opens a status window and builds 1000 strings of 300 chars.
 * Each round of execute fills, searches and partly empties the shared vector, first with those
 * strings and then with Integer values, until the inherited time limit passes. The nested
 * listeners pass Setup, Exit, Save Results and Rankings actions to a JMark20 instance; Discuss
 * only prints.
 */
package jaltalor.JMark;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class VectorTest extends Benchmark {

	Frame window;
	public Vector vector = new Vector();
	public StringTable strings;
	public int size;

	//
	//  Vector test class
	//

	public VectorTest(String name, int units, int time) {
		super(name, units, time);
	}

	public boolean setup(int testnum) {
		window = new StatusWindow("Vector");
		window.show();
		strings = new StringTable(1000, 300);
		size = 1000;
		return true;
	}

	public boolean cleanup() {
		window.setVisible(false);
		window.dispose();
		System.gc();
		return true;
	}

	public long execute()
	//run creatin, searching and deleting nodes
	//runs for timeout and returns the number of completed rounds times 1000000
	{
		long cnt = 0;
		boolean go = true;
		while (go) {
			for (int i = 0; i < size; i++)
				vector.addElement(strings.get(i));
			// Checks every fourth entry from the end (999, 995, ..., 3); any search that fails
			// throws RuntimeException and ends the benchmark.
			for (int i = size - 1; i > -1; i -= 4)
				if (vector.contains(strings.get(i)) == false)
					throw new RuntimeException();
			for (int i = 0; i < size; i += 4)
				if (vector.removeElement(strings.get(i)) == false)
					throw new RuntimeException();
			vector.removeAllElements();
			for (int i = 0; i < size; i++)
				vector.addElement(new Integer(i + 1000000));
			// New Integer objects are found and removed by equals, not identity; the 750 left
			// after the removals stay in the vector until the next round's removeAllElements.
			for (int i = size - 1; i > -1; i -= 4)
				if (vector.contains(new Integer(i + 1000000)) == false)
					throw new RuntimeException();
			for (int i = 0; i < size; i += 4)
				if (vector.removeElement(new Integer(i + 1000000)) == false)
					throw new RuntimeException();
			cnt++;
			// Time is checked once per round, and each finished round counts one million.
			if (timeExpired(duration))
				go = false;
		}
		return cnt * 1000 * 1000;
	}

	private final class SetupListener implements ActionListener {
		private final JMark20 mark;

		public void actionPerformed(ActionEvent e) {
			mark.setGUIState(ScreenState.CUSTOMIZE);
		}

		SetupListener(JMark20 mark) {
			this.mark = mark;
		}
	}

	private final class ExitListener implements ActionListener {
		private final JMark20 mark;

		public void actionPerformed(ActionEvent e) {
			mark.quitJMark();
		}

		ExitListener(JMark20 mark) {
			this.mark = mark;
		}
	}

	private final class SaveResultsListener implements ActionListener {
		private final JMark20 mark;

		public void actionPerformed(ActionEvent e) {
			mark.setGUIState(ScreenState.SAVE);
		}

		SaveResultsListener(JMark20 mark) {
			this.mark = mark;
		}
	}

	private final class DiscussListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			System.out.println("Discuss Button Clicked");
		}
	}

	private final class RankingsListener implements ActionListener {
		private final JMark20 mark;

		public void actionPerformed(ActionEvent e) {
			// Asks JMark20 to show the rankings.htm page through displayHelp.
			mark.displayHelp("rankings.htm");
		}

		RankingsListener(JMark20 mark) {
			this.mark = mark;
		}
	}
}

// class VectorTest
