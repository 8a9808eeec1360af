package jaltalor.JMark;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class NavigationHandlers {

	  float weightX, weightY;
	  int gapX, gapY;

	  /**
	   * Every handler here does nothing while the owner reports busy, so clicks during a run are
	   * ignored.
	   */
	  private final class GoListener implements ActionListener {
	    private final NavigationHandlers owner;

	    public void actionPerformed(ActionEvent e) {
	      if (!owner.isBusy()) {
	        System.out.println("Go Button Clicked");
	        owner.runTests();
	      }
	    }
	    /**
	     * Bound to the enclosing instance rather than a passed-in owner.
	     */
	    GoListener(){
	    	owner = NavigationHandlers.this;
	    }
	  }

	  private final class QuitListener implements ActionListener {
	    private final JMark20 mark;
	    private final NavigationHandlers owner;

	    public void actionPerformed(ActionEvent e) {
	      if (!owner.isBusy()) {
	        mark.quitJMark();
	      }
	    }
	    QuitListener(JMark20 mark, NavigationHandlers owner) {
	    	this.mark = mark;
	    	this.owner = owner;
	    }
	  }

	  private final class HelpListener implements ActionListener {
	    private final JMark20 mark;
	    private final NavigationHandlers owner;

	    public void actionPerformed(ActionEvent e) {
	      if (!owner.isBusy()) {
	        // Opens the help page named "go.htm".
	        mark.displayHelp("go.htm");
	      }
	      
	    }
	    HelpListener(JMark20 mark, NavigationHandlers owner) {
	    	this.mark = mark;
	    	this.owner = owner;
	    }
	  }

	  private final class CustomizeListener implements ActionListener {
	    private final JMark20 mark;
	    private final NavigationHandlers owner;

	    public void actionPerformed(ActionEvent e) {
	      if (!owner.isBusy()) {
	        System.out.println("Customize Button Clicked");
	        // Customize requests GUI state 1.
	        mark.setGUIState(1);
	      }
	    }
	    CustomizeListener(JMark20 mark, NavigationHandlers owner) {
	      this.mark = mark;
	      this.owner = owner;
	    }
	  }
}
