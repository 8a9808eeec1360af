/*
 * Adds up wall-clock time over repeated start and stop pairs. It keeps each pair's duration as a
 * Long in a Vector and their sum in totalTime. start is ignored while running and stop is ignored
 * while stopped, so a repeated call neither restarts a section nor counts one twice. clear resets
 * everything, including the first start time that startTime() reports. The nested listener classes
 * only print a button name or do nothing.
 */
package jaltalor.JMark;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

class SectionTimer
{
  private final class GoListener
      implements ActionListener
  {
    private final SectionTimer timer;
    public void actionPerformed(ActionEvent actionevent)
    {
      System.out.println("Go Button Clicked");
    }

    GoListener()
    {
      timer = SectionTimer.this;
    }
  }
  private final class HelpListener
      implements ActionListener
  {
    private final SectionTimer timer;
    public void actionPerformed(ActionEvent actionevent)
    {
      System.out.println("Help Button Clicked");
    }

    HelpListener()
    {
      timer = SectionTimer.this;
    }
  }
  private final class QuitListener
      implements ActionListener
  {
    private final SectionTimer timer;
    public void actionPerformed(ActionEvent actionevent)
    {
      System.out.println("Quit Button Clicked");
    }

    QuitListener()
    {
      timer = SectionTimer.this;
    }
  }
  private final class SaveListener
      implements ActionListener
  {
    private final SectionTimer timer;
    public void actionPerformed(ActionEvent actionevent)
    {
      System.out.println("Save Button Clicked");
    }

    SaveListener()
    {
      timer = SectionTimer.this;
    }
  }
  /**
   * Both mouse handlers are empty.
   */
  private final class TimerMouseListener
      extends MouseAdapter
  {
    private final SectionTimer timer;
    public void mousePressed(MouseEvent mouseevent)
    {
    }

    public void mouseReleased(MouseEvent mouseevent)
    {
    }

    TimerMouseListener()
    {
      timer = SectionTimer.this;
    }
  }
    private long totalTime = 0L;
    private long firstStartTime = 0L;
    private long startTime;
    private Vector sections;
    private boolean running;

    public SectionTimer()
    {
	sections = new Vector();
	running = false;
    }

    /**
     * Example: start at 1000, stop at 1250, start at 2000, stop at 2100 gives sections [250, 100],
     * elapsed() 350 and startTime() 1000.
     */
    public void start()
    {
	if (running) {
	    return;
	}
	startTime = System.currentTimeMillis();
	// firstStartTime is set only while totalTime is 0, that is, after construction or clear. A 0
	// ms section leaves totalTime at 0, so the next start sets it again.
	if (totalTime == 0) {
	    firstStartTime = startTime;
	}
	running = true;
    }

    public void stop()
    {
	if (!running) {
	    return;
	}
	// The duration is measured from the most recent start, and each stop adds exactly one section.
	long tmpTime = System.currentTimeMillis() - startTime;
	sections.addElement(new Long(tmpTime));
	totalTime += tmpTime;
	running = false;
    }

    /**
     * Returns the first start since construction or clear, not the latest one.
     */
    public long startTime()
    {
	return firstStartTime;
    }

    public boolean isRunning()
    {
	return running;
    }

    public void clear()
    {
	totalTime = 0L;
	firstStartTime = 0L;
	sections.removeAllElements();
	running = false;
    }

    public long elapsed()
    {
	return totalTime;
    }

    /**
     * The index must be in 0 to getSectionCount() - 1, or elementAt throws
     * ArrayIndexOutOfBoundsException.
     */
    public long getSectionTime(int sectionIndex)
    {
	Long section = (Long) sections.elementAt(sectionIndex);
	return (section != null ? section.longValue() : 0L);
    }

    public int getSectionCount()
    {
	return sections.size();
    }

    /**
     * Prints the heading, then one line per section in recording order.
     */
    public void printSections(String heading)
    {
	System.out.println("Timer info - " + heading);
	for (int i = 0; i < sections.size(); i++) {
	    Long tmpLong = (Long) sections.elementAt(i);
	    System.out.println("  section #" + Integer.toString(i) + ": " + tmpLong.toString());
	}
    }

}
