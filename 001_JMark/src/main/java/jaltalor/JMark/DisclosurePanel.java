/*
 * Setup is done once in the constructor, which reads images and button coordinates from JMark20
 * parameters and places every field by absolute position. At that point TestStore.system must
 * already hold the record that Save will fill. Cancel and Help pass control straight back to
 * JMark20. Save copies the form into the shared TestStore.system record, then starts a thread
 * whose run() calls mark.server.submit on that same record and shows a message window. The
 * listener switches the GUI back before the submit finishes, so the save runs while the previous
 * screen is already showing.
 */
package jaltalor.JMark;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Save form for system details, comments and environment fields prefilled from system properties;
 * Save copies the entries into TestStore.system and stores them on a separate thread.
 */
public class DisclosurePanel
    extends Panel
    implements Runnable
{
  /**
   * Leaves the form without copying any field into TestStore.system and asks JMark20 to restore
   * the previous GUI state.
   */
  private final class CancelListener
      implements ActionListener
  {
    private final JMark20 mark;
    public void actionPerformed(ActionEvent actionevent)
    {
      mark.returnToLastGUIState();
    }

    CancelListener(JMark20 mark)
    {
        this.mark = mark;
    }
  }
  /**
   * Opens the save screen's help page through JMark20.
   */
  private final class HelpListener implements ActionListener
  {
    private final JMark20 mark;
    public void actionPerformed(ActionEvent actionevent)
    {
      mark.displayHelp("jmdocs/screens/save.htm");
    }

    HelpListener(JMark20 mark)
    {
        this.mark = mark;
    }
  }
  /**
   * Keeps the panel so it can read the form fields and start the save thread, and keeps JMark20 so
   * it can change the screen afterwards.
   */
  private final class SaveListener
      implements ActionListener
  {
    private final DisclosurePanel panel;
    private final JMark20 mark;
    public void actionPerformed(ActionEvent actionevent)
    {
      // With no record from a test run there is nothing to fill, so the user gets a short message
      // and the screen goes back without a save thread.
      if(TestStore.system == null)
      {
        MessageFrame messageFrame = new MessageFrame();
        messageFrame.showText("You must run a test before you can save your results.");
        messageFrame.showFor(4);
        mark.returnToLastGUIState();
        return;
      }
      // Each field is copied only when its hasText() returns true; otherwise the value already in
      // TestStore.system stays.
      if(panel.systemName.hasText())
        TestStore.system.systemName = panel.systemName.getText();
      if(panel.browser.hasText())
        TestStore.system.browser = panel.browser.getText();
      if(panel.browserVersion.hasText())
        TestStore.system.browserVersion = panel.browserVersion.getText();
      if(panel.processor.hasText())
        TestStore.system.cpuType = panel.processor.getText();
      if(panel.speed.hasText())
        TestStore.system.cpuSpeed = panel.speed.getText();
      if(panel.ram.hasText())
        TestStore.system.cpuRam = panel.ram.getText();
      if(panel.comments.hasText())
        TestStore.system.comments = panel.comments.getText();
      if(panel.os.hasText())
        TestStore.system.os = panel.os.getText();
      if(panel.osArchitecture.hasText())
        TestStore.system.osArchitecture = panel.osArchitecture.getText();
      if(panel.javaRelease.hasText())
        TestStore.system.javaRelease = panel.javaRelease.getText();
      if(panel.apiVersion.hasText())
        TestStore.system.javaApiVersion = panel.apiVersion.getText();
      (new Thread(panel)).start();
      mark.returnToLastGUIState();
    }

    SaveListener(JMark20 mark, DisclosurePanel disclosurepanel)
    {
        panel = disclosurepanel;
        this.mark = mark;
    }
  }
  /**
   * Background image drawn first in paint; every field and line is placed over it by fixed
   * coordinates.
   */
  private Image image;
  private ImageButton cancelButton;
  private ImageButton helpButton;
  private ImageButton saveButton;
  protected LabeledField browser;
  protected LabeledField browserVersion;
  protected TextAreaPanel comments;
  protected LabeledField processor;
  protected LabeledField speed;
  protected LabeledField ram;
  protected LabeledField os;
  protected LabeledField javaRelease;
  protected LabeledField apiVersion;
  protected LabeledField osArchitecture;
  protected LabeledField systemName;
  private SystemInfo results;
  private JMark20 mark;
  /**
   * compareTo(...) == 0 is an exact, case-sensitive equality test on os.name. On Solaris the field
   * rows sit 5 px higher and the comments box gets other arguments.
   */
  private final boolean isSolaris = System.getProperty("os.name").compareTo("Solaris") == 0 || System.getProperty("os.name").compareTo("SunOS") == 0;
  /**
   * Only the exact os.name "Mac OS" matches, so a value such as "Mac OS X" does not; the flag only
   * changes the comments box.
   */
  private final boolean isMacOs = System.getProperty("os.name").compareTo("Mac OS") == 0;

  DisclosurePanel(JMark20 markerparent)
  {
    mark = markerparent;
    results = TestStore.system;
    image = markerparent.getImageFromParameter("disclosureImage");
    cancelButton = new ImageButton(markerparent.getImageFromParameter("disclosureCancelButton"));
    helpButton = new ImageButton(markerparent.getImageFromParameter("disclosureHelpButton"));
    saveButton = new ImageButton(markerparent.getImageFromParameter("disclosureSaveButton"));
    // Waits for the background image to load so the first paint draws it whole. An interrupt
    // during the wait becomes a RuntimeException, and the panel is then not built.
    MediaTracker mediatracker = new MediaTracker(this);
    mediatracker.addImage(image, 0);
    try
    {
      mediatracker.waitForID(0);
    }
    catch(InterruptedException interruptedexception)
    {
      throw new RuntimeException("JMarkDisclosure: error loading image: " + interruptedexception);
    }
    // With a null layout, the setLocation values are the final positions. Each ImageButton has
    // already sized itself to its image.
    setLayout(null);
    cancelButton.setLocation(markerparent.getIntFromParameter("disclosureCancelButtonX"), markerparent.getIntFromParameter("disclosureCancelButtonY"));
    add(cancelButton);
    helpButton.setLocation(markerparent.getIntFromParameter("disclosureHelpButtonX"), markerparent.getIntFromParameter("disclosureHelpButtonY"));
    add(helpButton);
    saveButton.setLocation(markerparent.getIntFromParameter("disclosureSaveButtonX"), markerparent.getIntFromParameter("disclosureSaveButtonY"));
    add(saveButton);
    // Two columns share origins at x 180 and x 400; the third LabeledField argument counts 0, 1, 2 down each
    // column.
    Point point = new Point(180, isSolaris ? 95 : 100);
    systemName = new LabeledField("System Name", 20, 0, point);
    add(systemName);
    browser = new LabeledField("Browser", 20, 1, point);
    add(browser);
    browserVersion = new LabeledField("Browser Version", 10, 2, point);
    add(browserVersion);
    Point point1 = new Point(400, isSolaris ? 95 : 100);
    processor = new LabeledField("Processor", 16, 0, point1);
    add(processor);
    speed = new LabeledField("Speed (MHz)", 8, 1, point1);
    add(speed);
    ram = new LabeledField("RAM (MB)", 8, 2, point1);
    add(ram);
    // Exactly one branch runs. Solaris is tested first, and the two flags test different exact
    // os.name values.
    if (isSolaris) {
        comments = new TextAreaPanel("Comments", 2, 55, 180, 187);
    } else if  (isMacOs) {
        comments = new TextAreaPanel("Comments", 2, 55, 180, 172);
    } else {
        comments = new TextAreaPanel("Comments", 3, 60, 180, 170);
    }
    add(comments);
    // The lower block starts at y 235 (240 on Solaris), just below the three divider lines that
    // paint draws at y 225 to 227.
    Point point2 = new Point(180, isSolaris? 240 : 235);
    javaRelease = new LabeledField("Java Release", 20, 0, point2);
    // Environment fields are prefilled from system properties. A missing vendor or OS name shows
    // as the text "null".
    javaRelease.setText(System.getProperty("java.vendor") + " - JDK " + System.getProperty("java.version"));
    add(javaRelease);
    os = new LabeledField("OS", 20, 1, point2);
    // Joins the OS name and version with " v.", so a name "Linux" with version "6.1" shows "Linux
    // v.6.1".
    os.setText(System.getProperty("os.name") + " v." + System.getProperty("os.version"));
    add(os);
    Point point3 = new Point(400, isSolaris ? 240 : 235);
    apiVersion = new LabeledField("API Version", 16, 0, point3);
    apiVersion.setText("v." + System.getProperty("java.class.version"));
    add(apiVersion);
    osArchitecture = new LabeledField("OS Architecture", 16, 1, point3);
    osArchitecture.setText(System.getProperty("os.arch"));
    add(osArchitecture);
    // Listeners are attached last, after every field exists, because SaveListener reads them
    // through this panel.
    cancelButton.addActionListener(new CancelListener(markerparent));
    helpButton.addActionListener(new HelpListener(markerparent));
    saveButton.addActionListener(new SaveListener(markerparent, this));
  }

  /**
   * Runs on the thread started by SaveListener and submits whatever TestStore.system holds when
   * this line is reached.
   */
  public void run()
  {
    MessageFrame messageFrame = new MessageFrame();
    messageFrame.showText("Saving results...");
    messageFrame.show();
    long l = System.currentTimeMillis();
    if(mark.server.submit(TestStore.system))
    {
      // On success the message stays up for at least 3000 ms in total. A submit that took 1200 ms
      // sleeps 1800 ms more, and one that took 3000 ms or longer closes the window at once. An
      // interrupted sleep is ignored.
      long l1 = System.currentTimeMillis() - l;
      if(l1 < 3000L)
        try
        {
          Thread.sleep(3000L - l1);
        }
        catch(Exception e) { }
      messageFrame.dispose();
      return;
    } else
    {
      // On failure the text is replaced and kept for a full 3000 ms, however long the submit took.
      messageFrame.showText("There was an error saving your results.");
      try
      {
        Thread.sleep(3000L);
      }
      catch(Exception e) { }
      messageFrame.dispose();
      return;
    }
  }

  /**
   * Draws the background, then the fields, then the divider, then super.paint so the child image
   * buttons end up on top.
   */
  public void paint(Graphics g)
  {
    g.drawImage(image, 0, 0, this);
    systemName.paint(g);
    browser.paint(g);
    browserVersion.paint(g);
    processor.paint(g);
    speed.paint(g);
    ram.paint(g);
    comments.paint(g);
    g.setColor(Color.darkGray);
    for(int i = 0; i < 3; i++)
      g.drawLine(90, i + 225, 490, i + (isSolaris ? 225 : 225));

    javaRelease.paint(g);
    apiVersion.paint(g);
    os.paint(g);
    osArchitecture.paint(g);
    super.paint(g);
  }

  /**
   * Calls paint directly, skipping the default clear, so the background is not wiped before the
   * image is drawn over it.
   */
  public void update(Graphics g)
  {
    paint(g);
  }
}
