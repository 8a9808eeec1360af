package jaltalor.JMark;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The welcome screen; its Go button runs the default comparison.
 */
public class WelcomePanel extends Panel implements Runnable {
  private Image background;
  private ImageButton customizeButton;
  private ImageButton goButton;
  private ImageButton helpButton;
  private ImageButton quitButton;

  // The applet that contains this class:
  private JMark20           applet;

  // True when the results screen should be shown after a comparison
  private boolean showResults = false;

  // True when the comparison thread is running
  private boolean running = false;

  WelcomePanel(JMark20 applet) {
    super();
    this.applet = applet;
    background = applet.getImageFromParameter("welcomeImage");
    customizeButton = new ImageButton(applet.getImageFromParameter("welcomeCustomizeButton"));
    goButton        = new ImageButton(applet.getImageFromParameter("welcomeGoButton"));
    helpButton      = new ImageButton(applet.getImageFromParameter("welcomeHelpButton"));
    quitButton      = new ImageButton(applet.getImageFromParameter("welcomeQuitButton"));

    // Ensure that the background image is loaded before drawing
    MediaTracker tracker = new MediaTracker(this);
    // Blocks construction until the background finishes, so the first paint draws it whole. Load
    // errors are not checked here; only an interrupt fails.
    tracker.addImage(background, 0);
    try {
      tracker.waitForID(0);
    } catch(InterruptedException ex) {
      throw new RuntimeException("JMarkWelcome: error loading image: "+ex);
    }

    // Setup the button layout
    setLayout(null);

    customizeButton.setLocation (applet.getIntFromParameter("welcomeCustomizeButtonX"), applet.getIntFromParameter("welcomeCustomizeButtonY"));
    add(customizeButton);
    goButton.setLocation        (applet.getIntFromParameter("welcomeGoButtonX"),        applet.getIntFromParameter("welcomeGoButtonY"));
    add(goButton);
    helpButton.setLocation      (applet.getIntFromParameter("welcomeHelpButtonX"),      applet.getIntFromParameter("welcomeHelpButtonY"));
    add(helpButton);
    quitButton.setLocation      (applet.getIntFromParameter("welcomeQuitButtonX"),      applet.getIntFromParameter("welcomeQuitButtonY"));
    add(quitButton);

    // Add the button listeners
    customizeButton.addActionListener(new CustomizeButtonListener(applet,this));
    goButton.addActionListener(new GoListener());
    helpButton.addActionListener(new HelpButtonListener(applet,this));
    quitButton.addActionListener(new QuitButtonListener(applet,this));
  }

  public void paint(Graphics g) {
    g.drawImage(background,0,0,this);
    // Results reach the AWT thread this way: run() sets showResults on the worker thread and
    // repaints, and paint then switches the applet to state 3. The flag stays true until the next
    // startComparison, so every later paint of this panel repeats the switch.
    if(showResults) {
      applet.setGUIState(ScreenState.FINISHED);
    }
    super.paint(g);
  }

  public void update(Graphics g) {
    paint(g);
  }

  protected boolean isRunning() {
    return(running);
  }

  /**
   * Call this to begin the actual comparison.
   */
  protected void startComparison() {
    // Prepare the panel to run the comparison
    showResults = false;
    // Set before the thread starts, so Customize, Go, Help and Quit ignore clicks at once.
    running     = true;

    // Select the tests that will be included in the default "Go" button at this point:
    applet.selectDefaultTests();

    // Start the comparison
    new Thread(this).start();
  }

  /**
   * Run the actual comparison.
   */
  public void run() {
    applet.store.runBenchmark();

    // Now do the actual comparison, falling back to sample results
    ResultsData results = applet.server.compare(TestStore.system);
    // If the first comparison returns null, the user is told and compare is tried with true. If that
    // also returns null, applet.comparison becomes null.
    if(results==null) {
      MessageFrame errorWindow = new MessageFrame();
      errorWindow.showText("There was an error connecting to the server while comparing your results.  Using sample results...");
      errorWindow.showFor(4);
      results = applet.server.compare(TestStore.system, true);
      if(results==null) {
        MessageFrame errorWindow2 = new MessageFrame();
        errorWindow2.showText("There was an error comparing your results.");
        errorWindow2.showFor(3);
      }
    }
    applet.comparison = results;

    // Change the panel's state
    showResults = true;
    running     = false;

    repaint();
  }

  private final class RankingsHelpListener implements ActionListener {
    // The applet that contains this class:
    private final JMark20           applet;

    public void actionPerformed(ActionEvent e) {
      applet.displayHelp("rankings.htm");
    }

    RankingsHelpListener(JMark20 applet) {
      this.applet = applet;
    }
  }

  private final class CustomizeListener implements ActionListener {
    // The applet that contains this class:
    private final JMark20           applet;

    public void actionPerformed(ActionEvent e) {
      applet.setGUIState(ScreenState.CUSTOMIZE);
    }

    CustomizeListener(JMark20 applet) {
      this.applet = applet;
    }
  }

  private final class QuitListener implements ActionListener {
    // The applet that contains this class:
    private final JMark20           applet;

    public void actionPerformed(ActionEvent m) {
      applet.quitJMark();
    }

    QuitListener(JMark20 applet) {
      this.applet = applet;
    }
  }

  private final class DisclosureListener implements ActionListener {
    // The applet that contains this class:
    private final JMark20           applet;

    public void actionPerformed(ActionEvent m) {
      applet.setGUIState(ScreenState.SAVE);
    }

    DisclosureListener(JMark20 applet) {
      this.applet = applet;
    }
  }

  private final class DiscussListener implements ActionListener {

    public void actionPerformed(ActionEvent e) {
      System.out.println("Discuss Button Clicked");
    }

    DiscussListener() {
    }
  }

  private final class CustomizeButtonListener implements ActionListener {
    // The applet that contains this class:
    private final JMark20           applet;
    // The panel that contains this class (so we can manipulate it):
    private final WelcomePanel      panel;

    public void actionPerformed(ActionEvent e) {
      // Clicks during a running comparison are ignored.
      if(!panel.isRunning()) {
        applet.setGUIState(ScreenState.CUSTOMIZE);
      }
    }

    CustomizeButtonListener(JMark20 applet, WelcomePanel panel) {
      this.applet = applet;
      this.panel  = panel;
    }
  }

  private final class GoListener implements ActionListener {
    // The panel that contains this class (so we can manipulate it):
    private final WelcomePanel      panel = WelcomePanel.this;

    public void actionPerformed(ActionEvent m) {
      if(!panel.isRunning()) {
        panel.startComparison();
      }
    }

    GoListener() {
      super();
    }
  }

  private final class HelpButtonListener implements ActionListener {
    // The applet that contains this class:
    private final JMark20           applet;
    // The panel that contains this class (so we can manipulate it):
    private final WelcomePanel      panel;

    public void actionPerformed(ActionEvent e) {
      if(!panel.isRunning()) {
        applet.displayHelp("jmdocs/screens/go.htm");
      }
    }

    HelpButtonListener(JMark20 applet, WelcomePanel panel) {
      this.applet = applet;
      this.panel  = panel;
    }
  }

  private final class QuitButtonListener implements ActionListener {
    // The applet that contains this class:
    private final JMark20           applet;
    // The panel that contains this class (so we can manipulate it):
    private final WelcomePanel      panel;

    public void actionPerformed(ActionEvent m) {
      if(!panel.isRunning()) {
        applet.quitJMark();
      }
    }

    QuitButtonListener(JMark20 applet, WelcomePanel panel) {
      this.applet = applet;
      this.panel  = panel;
    }
  }
}
