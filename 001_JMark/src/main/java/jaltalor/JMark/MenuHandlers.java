/*
 * Collects AWT button listeners that each write a click message to standard output. The Quit, Save
 * and Customize Tests listeners then hand a ScreenState to the JMark20 instance given to their
 * constructor, so the screen change itself happens inside that object. The Discuss and Help
 * listeners do nothing beyond printing.
 */
package jaltalor.JMark;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class MenuHandlers {
	double scale;
	int level;

  private final class DiscussListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      System.out.println("Discuss Button Clicked");
    }
  }

  private final class HelpListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      System.out.println("Help Button Clicked");
    }
  }

  /**
   * Returns the GUI to the START state rather than ending the program; the JMark20 reference is
   * fixed when the listener is built.
   */
  private final class QuitListener implements ActionListener {
    private final JMark20 mark;

    public void actionPerformed(ActionEvent e) {
      System.out.println("Quit Button Clicked");
      mark.setGUIState(ScreenState.START);
    }
    QuitListener(JMark20 mark) {
      this.mark = mark;
    }
  }

  private final class SaveListener implements ActionListener {
    private final JMark20 mark;

    public void actionPerformed(ActionEvent e) {
      System.out.println("Save Button Clicked");
      mark.setGUIState(ScreenState.SAVE);
    }
    SaveListener(JMark20 mark) {
      this.mark = mark;
    }
  }

  private final class CustomizeTestsListener implements ActionListener {
    private final JMark20 mark;

    public void actionPerformed(ActionEvent e) {
      System.out.println("Customize Tests Button Clicked");
      mark.setGUIState(ScreenState.CUSTOMIZE);
    }
    CustomizeTestsListener(JMark20 mark) {
      this.mark = mark;
    }
  }
}
