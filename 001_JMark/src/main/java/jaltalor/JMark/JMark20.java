package jaltalor.JMark;

import java.applet.Applet;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * The main applet class for JMark 2.0.  <p>
 *
 * It loads the shared images and switches between the Welcome, Customize,
 * Disclosure and Results panels with a card layout.
 */

public class JMark20 extends Applet {
	
  // GUI clients
  public Font titleFont;
  public TestStore store;
  public ResultsClient server;
  public ResultsData comparison;

  // GUI State Variables -----------
  private int guiState = ScreenState.START; // stores the current panel being displayed
  /**
   * -1 means no state is remembered.
   */
  private int previousState = ScreenState.NONE; // saved to recall a state


  // the layout parts ...
  private CustomizePanel customizePanel;
  private ResultsScreen resultsPanel;
  private DisclosurePanel disclosurePanel;
  private WelcomePanel welcomePanel;
  private CardLayout cardLayout;

  // GUI STATE VALUES:
  // 0 - Welcome Panel
  // 1 - Customization Panel
  // 2 - Disclosure Panel
  // 3 - Results Panel

  /*
   * Application based information (for URLs, etc.)
   */
  public static String docDir;          // directory of the document base, ending with "/"
  public static String hostRoot;        // protocol and host of the document base, ending with "/"

  /**
   * Currently unused variable shortcut
   */
  private int zi = 0; // unused
  private final int one = 1; // shortcut for 1


  // Applet lifecycle methods
  // ------------------------
  /**
   * Initalization - loads the images, creates the helper objects and
   * installs the four panels.
   */
  public void init() {
    // do some activities which are required by our utility classes
    Benchmark.app = this;
    // store the location of our HTML pages
    hostRoot = getDocumentBase().getProtocol()
        + "://" + getDocumentBase().getHost();
    if (!hostRoot.endsWith("/")) {
      hostRoot = hostRoot + "/";
    }
    // subtract out the name of the page document
    docDir = getDocumentBase().toString();
    // Cutting after the last "/" keeps the slash, so ".../jm/index.html" becomes ".../jm/" and
    // page names can be appended directly.
    int baseEnd = docDir.lastIndexOf("/");
    docDir = docDir.substring(0, baseEnd + 1);

    // Wait for image to load:
    MediaTracker tracker = new MediaTracker(this);
    // All three images are registered under tracker ID 0, so this one wait covers them together.
    int n = 0;

    Image msgbubble;
    ImagePaintTest.logoImage = getImage(getDocumentBase(), "pcmlogo1.gif");
    tracker.addImage(ImagePaintTest.logoImage, 0);
    ImagePaintTest.zdbopsImage = getImage(getDocumentBase(), "zdbops.gif");
    tracker.addImage(ImagePaintTest.zdbopsImage, 0);
    msgbubble = getImage(getDocumentBase(), "msgsun.gif");
    tracker.addImage(msgbubble, 0);

    try {
      showStatus("Loading image files...");
      // This blocks until every image under ID 0 has loaded, failed or aborted; any error stops
      // init with a RuntimeException.
      tracker.waitForID(n);
      if (tracker.isErrorAny()) {
        throw new RuntimeException("JMark20: error loading image");
      }
      // Passing true restarts loading of images not yet loading. An aborted image gets one more
      // wait; if it is still aborted, init fails.
      if ((tracker.statusAll(true) & MediaTracker.ABORTED) != 0) {
        tracker.waitForID(n);
        if (tracker.isErrorAny()) {
          throw new RuntimeException("JMark20: error loading image");
        }
        if ((tracker.statusAll(false) & MediaTracker.ABORTED) != 0) {
          throw new RuntimeException("JMark20: error loading image");
        }
      }
    } catch (InterruptedException e) {
      // An interrupt during the wait is rethrown unchecked, so init never goes on with images half
      // loaded.
      throw new RuntimeException("JMark20: error loading image: " + e);
    }
    // find the enclosing frame and hand it the message image
    Component c = getParent();
    // Walks up the containers to the first Frame. If there is none, parentFrame stays null and
    // msgbubble is never handed on.
    while (c != null && !(c instanceof java.awt.Frame)) {
      c = c.getParent();
    }
    Frame parentFrame = null;
    if (c != null) {
      parentFrame = (Frame)c;
    }
    if (parentFrame != null) {
      MessageFrame.setDefaults(parentFrame, msgbubble);
    }
    store = new TestStore();
    server = new ResultsClient();
    server.init(this);
    titleFont = new Font("SansSerif", java.awt.Font.PLAIN, 18);

    // -----------------------------------------
    // Start: Install the Main GUI Components
    // ----------------------------------------
    cardLayout = new CardLayout();

    // Each panel fetches its images through getImageFromParameter during construction, and
    // WelcomePanel blocks until its background loads.
    welcomePanel = new WelcomePanel(this);
    customizePanel = new CustomizePanel(this);
    disclosurePanel = new DisclosurePanel(this);
    resultsPanel = new ResultsScreen(this);

    // The card names must match the ones used in paint, or the panel for that state is never
    // shown.
    setLayout(cardLayout);
    add(welcomePanel, "Welcome");
    add(customizePanel, "Customize");
    add(disclosurePanel, "Disclosure");
    add(resultsPanel, "Results");
    // ----------------------------------------
    // End: Install the main GUI components
    // ----------------------------------------
  }
  /**
   * Shows the card for the current GUI state
   * @param g the graphics context (unused)
   */
  public void paint(Graphics g) {
    // States 0 to 3 pick a card. Any other value leaves the current card showing.
    switch (guiState) {
      case ScreenState.START:
        cardLayout.show(this, "Welcome");
        break;
      case ScreenState.CUSTOMIZE:
        cardLayout.show(this, "Customize");
        break;
      case ScreenState.SAVE:
        cardLayout.show(this, "Disclosure");
        break;
      case ScreenState.FINISHED:
        cardLayout.show(this, "Results");
        break;
      default:
        break;
    }
  }
  /**
   * Calls paint directly, without the default clear of the background.
   */
  public void update(Graphics g) {
    paint(g);
  }

  // HTML Parameter Accessor Helper Methods
  // --------------------------------------
  /**
   * Maps an image key to its file name and loads it from the directory of
   * the document base.
   */
  public Image getImageFromParameter(String param) {
    // An unknown key leaves iconName empty, so the URL names the document directory itself. A null
    // key throws NullPointerException. The keys are distinct, so at most one branch matches.
    String iconName = "";
    try {
      if (param.equals("welcomeImage")) {
        iconName = "welcome.gif";
      }

      if (param.equals("welcomeCustomizeButton")) {
        iconName = "w_custom.gif";
      }
      if (param.equals("welcomeGoButton")) {
        iconName = "w_go.gif";
      }
      if (param.equals("welcomeHelpButton")) {
        iconName = "w_help.gif";
      }
      if (param.equals("welcomeQuitButton")) {
        iconName = "w_quit.gif";
      }

      if (param.equals("resultsImage")) {
        iconName = "results.gif";
      }

      if (param.equals("resultsCustomizeButton")) {
        iconName = "r_custom.gif";
      }
      if (param.equals("resultsSaveButton")) {
        iconName = "r_save.gif";
      }
      if (param.equals("resultsDiscussButton")) {
        iconName = "r_share.gif";
      }
      if (param.equals("resultsHelpButton")) {
        iconName = "r_help.gif";
      }
      if (param.equals("resultsQuitButton")) {
        iconName = "r_quit.gif";
      }

      if (param.equals("disclosureImage")) {
        iconName = "disclose.gif";
      }

      if (param.equals("disclosureSaveButton")) {
        iconName = "d_save.gif";
      }
      if (param.equals("disclosureHelpButton")) {
        iconName = "d_help.gif";
      }
      if (param.equals("disclosureCancelButton")) {
        iconName = "d_cancel.gif";
      }

      if (param.equals("customizeImage")) {
        iconName = "custom.gif";
      }

      if (param.equals("customizeClearAllButton")) {
        iconName = "c_c_all.gif";
      }
      if (param.equals("customizeSelectAllButton")) {
        iconName = "c_s_all.gif";
      }

      if (param.equals("customizeGoButton")) {
        iconName = "c_go.gif";
      }
      if (param.equals("customizeSaveButton")) {
        iconName = "c_save.gif";
      }
      if (param.equals("customizeHelpButton")) {
        iconName = "c_help.gif";
      }
      if (param.equals("customizeQuitButton")) {
        iconName = "c_quit.gif";
      }

      // Same directory rule as docDir: ".../jm/index.html" with "w_go.gif" gives
      // ".../jm/w_go.gif".
      String docBase = getDocumentBase().toString();
      return getImage(new URL(docBase.substring(0, docBase.lastIndexOf("/") + 1) + iconName));
    } catch (java.net.MalformedURLException mue) {
      throw new RuntimeException("JMark20: bad image URL "
          + param);
    }
  }
  /**
   * returns the fixed layout coordinate for the named button position
   * @param param the parameter to retrieve
   * @return the int associated with that parameter, or 0 if unknown
   */
  public int getIntFromParameter(String param) {
    // Fixed pixel positions relative to the panel origin; the panels place buttons with a null
    // layout.
    try {
      if (param.equals("welcomeCustomizeButtonX")) {
        return 75;
      }
      if (param.equals("welcomeCustomizeButtonY")) {
        return 275;
      }
      if (param.equals("welcomeGoButtonX")) {
        return 200;
      }
      if (param.equals("welcomeGoButtonY")) {
        return 175;
      }
      if (param.equals("welcomeHelpButtonX")) {
        return 395;
      }
      if (param.equals("welcomeHelpButtonY")) {
        return 275;
      }
      if (param.equals("welcomeQuitButtonX")) {
        return 485;
      }
      if (param.equals("welcomeQuitButtonY")) {
        return 275;
      }

      if (param.equals("resultsCustomizeButtonX")) {
        return 90;
      }
      if (param.equals("resultsCustomizeButtonY")) {
        return 300;
      }
      if (param.equals("resultsSaveButtonX")) {
        return 190;
      }
      if (param.equals("resultsSaveButtonY")) {
        return 300;
      }
      if (param.equals("resultsDiscussButtonX")) {
        return 290;
      }
      if (param.equals("resultsDiscussButtonY")) {
        return 300;
      }
      if (param.equals("resultsHelpButtonX")) {
        return 390;
      }
      if (param.equals("resultsHelpButtonY")) {
        return 300;
      }
      if (param.equals("resultsQuitButtonX")) {
        return 490;
      }
      if (param.equals("resultsQuitButtonY")) {
        return 300;
      }

      if (param.equals("disclosureSaveButtonX")) {
        return 70;
      }
      if (param.equals("disclosureSaveButtonY")) {
        return 305;
      }
      if (param.equals("disclosureHelpButtonX")) {
        return 270;
      }
      if (param.equals("disclosureHelpButtonY")) {
        return 305;
      }
      if (param.equals("disclosureCancelButtonX")) {
        return 470;
      }
      if (param.equals("disclosureCancelButtonY")) {
        return 305;
      }

      if (param.equals("customizeClearAllButtonX")) {
        return 370;
      }
      if (param.equals("customizeClearAllButtonY")) {
        return 350;
      }
      if (param.equals("customizeSelectAllButtonX")) {
        return 135;
      }
      if (param.equals("customizeSelectAllButtonY")) {
        return 350;
      }

      if (param.equals("customizeGoButtonX")) {
        return 495;
      }
      if (param.equals("customizeGoButtonY")) {
        return 30;
      }
      if (param.equals("customizeSaveButtonX")) {
        return 495;
      }
      if (param.equals("customizeSaveButtonY")) {
        return 115;
      }
      if (param.equals("customizeHelpButtonX")) {
        return 495;
      }
      if (param.equals("customizeHelpButtonY")) {
        return 200;
      }
      if (param.equals("customizeQuitButtonX")) {
        return 495;
      }
      if (param.equals("customizeQuitButtonY")) {
        return 285;
      }

    } catch  (NumberFormatException nfe) {
      throw new RuntimeException("JMark20: bad parameter: "
          + param);
    }
    // An unknown key places the button at coordinate 0, on the panel edge.
    return 0;
  }

  /**
   * sets the current GUI State (as an integer), remembering the previous one
   * @param guiStatus the GUI status to set, as outlined above
   */
  public void setGUIState(int guiStatus) {
    // Only one level of history is kept; a second call overwrites the remembered state.
    previousState = guiState;
    guiState = guiStatus;
    repaint();
  }

  /**
   * backs up to the remembered gui screen; only one state is remembered
   */
  public void returnToLastGUIState() {
    // Fails when nothing is remembered, for example on a second call in a row, because each call
    // clears the memory.
    if (previousState == ScreenState.NONE) {
      throw new RuntimeException("JMark20: no remembered state");
    }
    guiState = previousState;
    previousState = ScreenState.NONE;
    repaint();
  }

  // program activities
  // ------------------
  /**
   * Marks the first two tests of the test list as selected.
   */
  public void selectDefaultTests() {
    // Indices into TestStore.tests. Every listed entry must be a TestResult, or a RuntimeException
    // is thrown after earlier entries are already marked.
    int[] defaultTests = {
        0, 1
                         };
    for (int i=0; i<defaultTests.length; i++) {
      Object entry = TestStore.tests.elementAt(defaultTests[i]);
      if (entry instanceof TestResult) {
        ((TestResult)entry).selected = true;
      } else {
        throw new RuntimeException("JMark20: bad cast attempted");
      }
    }
  }

  // program support commands
  // ------------------------
  /**
   * Displays the given HTML help page, relative to the document directory
   */
  public void displayHelp(String helpPage) {
    try {
      URL pageURL = new URL(docDir + helpPage);
      // The "_blank" target asks the browser to open the page in a new window.
      getAppletContext().showDocument(pageURL, "_blank");   // open in new window
    } catch (MalformedURLException mue) {
      throw new RuntimeException("JMark20: bad help URL");
    }
  }

  /**
   * Displays the Thank You Page
   */
  public void quitJMark() {
    try {
      // No target is given, so the thank-you page replaces the current page.
      getAppletContext().showDocument(new URL(docDir+"jmdocs/thankyou.htm"));
    } catch (MalformedURLException mue) {
      throw new RuntimeException("JMark20: bad license URL");
    }
  }


} // end class JMark20
