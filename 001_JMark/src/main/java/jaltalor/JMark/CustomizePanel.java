/*
 * Panel that lists every entry of TestStore.tests as a clickable row over a background image, with
 * image buttons to run, get help, quit, save, select all and clear all. Each row's selection lives
 * both in its Region and in the matching TestResult.selected, and onRelease and setAllSelected
 * update both through the shared index. startTest sets testing and runs the benchmark on a new
 * thread; until run clears the flag again, every button and mouse handler ignores input. paint
 * draws each name in bold or plain, with either the stored score or blanks to its right.
 */
package jaltalor.JMark;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

// Panel for selecting the tests to run and showing their results.
public class CustomizePanel extends Panel implements Runnable
{
   /**
    * Drawn first in paint, under the rows and buttons.
    */
   private Image backgroundImage;
   private ImageButton goButton;
   private ImageButton helpButton;
   private ImageButton quitButton;
   private ImageButton saveButton;
   private ImageButton clearAllButton;
   private ImageButton selectAllButton;
   private Font plainFont;
   private Font boldFont;
   private Color normalColor;
   private Color selectedColor;
   /**
    * One row per entry of TestStore.tests in the same order; index i of items, tests and scores
    * refers to the same test.
    */
   private Region items[];
   private TestStore runner;
   /**
    * Last press point, kept by onPress for onRelease to compare against.
    */
   private int pressX = -1;
   private int pressY = -1;
   /**
    * Set by startTest and cleared by run when the worker finishes; while true, every button and
    * mouse handler does nothing.
    */
   private boolean testing = false;
   /**
    * False until a run completes; paint then shows TestStore.system.scores instead of blanks.
    */
   private boolean showResults = false;

   private final int ITEM_X     =  93;
   private final int FIRST_ROW_Y =  58;
   private final int ROW_HEIGHT =  17;
   private final int VALUE_X    = 386;
   /**
    * Scores are right-aligned to this x.
    */
   private final int VALUE_RIGHT= 410;

   /**
    * Applet that supplies parameters and images and handles help, quit and screen switching.
    */
   JMark20 jmark;

   /**
    * Wires the buttons from applet parameters. selectDefaultTests must run before buildItems,
    * which copies each test's selected flag as its row's starting selection.
    */
   CustomizePanel(JMark20 applet)
   {
       jmark = applet;
	   backgroundImage = jmark.getImageFromParameter("customizeImage");
       goButton        = new ImageButton(jmark.getImageFromParameter("customizeGoButton"));
       helpButton      = new ImageButton(jmark.getImageFromParameter("customizeHelpButton"));
       quitButton      = new ImageButton(jmark.getImageFromParameter("customizeQuitButton"));
       saveButton      = new ImageButton(jmark.getImageFromParameter("customizeSaveButton"));
       clearAllButton  = new ImageButton(jmark.getImageFromParameter("customizeClearAllButton"));
       selectAllButton = new ImageButton(jmark.getImageFromParameter("customizeSelectAllButton"));

      // Wait until the background image is fully loaded
      MediaTracker mediaTracker = new MediaTracker(this);
      mediaTracker.addImage(backgroundImage, 0);

      try { mediaTracker.waitForID(0); }
      catch (InterruptedException e) {
        // An interrupted wait aborts construction instead of continuing without the image.
        throw new RuntimeException("JMarkCustomize: error loading image: " + e);
      }

      normalColor   = new Color(0xff, 0xcc, 0x99);
      selectedColor = Color.white;

      boldFont  = new Font("SansSerif", Font.BOLD, 12);
      plainFont = new Font("SansSerif", Font.PLAIN, 12);
      // With no layout manager, each button stays at the x and y read from the applet parameters.
      setLayout(null); // Do our own layout

      goButton.setLocation(jmark.getIntFromParameter("customizeGoButtonX"), jmark.getIntFromParameter("customizeGoButtonY"));
      add(goButton);
      helpButton.setLocation(jmark.getIntFromParameter("customizeHelpButtonX"), jmark.getIntFromParameter("customizeHelpButtonY"));
      add(helpButton);
      quitButton.setLocation(jmark.getIntFromParameter("customizeQuitButtonX"), jmark.getIntFromParameter("customizeQuitButtonY"));
      add(quitButton);
      saveButton.setLocation(jmark.getIntFromParameter("customizeSaveButtonX"), jmark.getIntFromParameter("customizeSaveButtonY"));
      add(saveButton);
      clearAllButton.setLocation(jmark.getIntFromParameter("customizeClearAllButtonX"), jmark.getIntFromParameter("customizeClearAllButtonY"));
      add(clearAllButton);
      selectAllButton.setLocation(jmark.getIntFromParameter("customizeSelectAllButtonX"), jmark.getIntFromParameter("customizeSelectAllButtonY"));
      add(selectAllButton);

      goButton.addActionListener(new StartAction());
      helpButton.addActionListener(new HelpAction());
      quitButton.addActionListener(new QuitAction());
      saveButton.addActionListener(new GuiStateAction());
      selectAllButton.addActionListener(new SelectAllAction());
      clearAllButton.addActionListener(new ClearAllAction());

      addMouseListener(new MouseHandler());
      jmark.selectDefaultTests();
      // Kept for run, which starts the benchmark on it.
      runner = jmark.store;
      // Rows come from TestStore.tests once, here; entries added later get no row.
      items = buildItems(TestStore.tests);
   }

    // do the background image write first
    public void paint(Graphics graphics) {

    	graphics.drawImage(backgroundImage, 0, 0, this);

	    graphics.setFont(boldFont);
        FontMetrics fontmetrics = graphics.getFontMetrics();
    	// Baseline offset that centers text in a 17 px row: an ascent of 12 gives (17 + 12) / 2 -
    	// 2 = 12.
    	int ascent = (ROW_HEIGHT + fontmetrics.getAscent()) / 2 - 2;//align strings

    	for (int i = 0; i < items.length; i++) {

        	Point itemLocation = items[i].getTopLeft();
        	// Selected rows are bold and white, the others plain in normalColor.
        	graphics.setFont(items[i].isSelected() ? boldFont : plainFont);
        	graphics.setColor(items[i].isSelected() ? selectedColor : normalColor);
        	graphics.drawString(items[i].getName(), itemLocation.x + 10, itemLocation.y + ascent);
        	String result;
        	// Results are indexed like items, so TestStore.system.scores must follow the order of
        	// TestStore.tests.
        	// While results are hidden, spaces are drawn in their place.
        	if (showResults)
          		result = Long.toString(TestStore.system.scores[i]);
        	else
          		result = "            ";
        	// Right-aligns the text at VALUE_RIGHT: a score 30 px wide starts at x 380.
        	graphics.drawString(result, VALUE_RIGHT - fontmetrics.stringWidth(result),
                          itemLocation.y + ascent);
      }
      // Drawing the child buttons last keeps them above the image and text.
      super.paint(graphics);
    }

    // repaint without clearing the background first
    public void update(Graphics graphics) {
      // paint starts by drawing the background image, so the default clear is skipped.
      paint(graphics);
    }

    /**
     * Builds one row per entry of testCategory, stacked ROW_HEIGHT apart from FIRST_ROW_Y; the
     * third row sits at 58 + 2 * 17 = 92. Every entry must be a TestResult, otherwise a
     * RuntimeException is thrown.
     */
    private Region[] buildItems(Vector testCategory) {

    	int itemX = ITEM_X;
    	int itemY = FIRST_ROW_Y;
    	Region items[] = new Region[testCategory.size()];

	    for (int i = 0; i < items.length; i++) {

            Object obj = testCategory.elementAt(i);
    	    if(!(obj instanceof TestResult))
          		throw new RuntimeException("JMarkCustomize: bad cast attempted");
            TestResult categoryItem = (TestResult)obj;

            items[i] = new Region(categoryItem.name, itemX, itemY, ROW_HEIGHT, VALUE_X);
            items[i].setSelected(categoryItem.selected); // initialize to selection state
            itemY += ROW_HEIGHT;
    	}
    	return items;
    }

    /**
     * Only records the point; nothing toggles until the release.
     */
    protected void onPress(int x, int y) {
    	pressX = x;
    	pressY = y;
    }

    /**
     * Moving from one row to another between press and release toggles nothing, unless one row's
     * contains accepts both points.
     */
    protected void onRelease(int x, int y) {

    	for (int i = 0; i < items.length; i++) {
      		// Toggles row i only when contains accepts both the press and the release point, and stops
      		// at the first such row. The flag is mirrored into the matching TestStore.tests entry, so
      		// both lists must share their order.
      		if (items[i].contains(pressX, pressY) && items[i].contains(x, y))
      		{
        		items[i].setSelected(! items[i].isSelected());
        		Object obj = TestStore.tests.elementAt(i);
              	if(!(obj instanceof TestResult))
                	throw new RuntimeException("JMarkCustomize: bad cast attempted");
              	TestResult item = (TestResult)obj;
              	item.selected = items[i].isSelected();
              	repaint();
              	return;
      		}
    	}
    }

    /**
     * Writes each flag to both the TestStore.tests entry and its row, then repaints once. A
     * non-TestResult entry throws midway, leaving the earlier entries already changed.
     */
    protected void setAllSelected(boolean selected) {

    	for (int i = 0; i < items.length; i++) {

            Object obj = TestStore.tests.elementAt(i);
    	    if(!(obj instanceof TestResult))
                throw new RuntimeException("JMarkCustomize: bad cast attempted");
            TestResult item = (TestResult)obj;
          	item.selected = selected;
          	items[i].setSelected(selected);
    	}
    	repaint();
    }

    protected boolean isTesting() {
    	return testing;
    }

    /**
     * testing is set before the thread starts, so a second Go click cannot start another run;
     * clearing showResults hides the previous scores.
     */
    protected void startTest() {
    	showResults = false;
    	testing = true;
    	new Thread(this).start();
    	repaint();
    }

    /**
     * Results show only after runner.runBenchmark returns.
     */
    public void run()
    {
    	// Runs on the worker thread, so the panel keeps handling paint events during the
    	// benchmark.
    	runner.runBenchmark();
    	showResults = true;
    	testing = false;
    	repaint();
    }

    /**
     * Go button: starts a run only when none is in progress.
     */
    private final class StartAction implements ActionListener {

    	/**
    	 * Enclosing panel, captured in the constructor.
    	 */
    	private final CustomizePanel owner;

    	public void actionPerformed(java.awt.event.ActionEvent actionevent) {
            if (!owner.isTesting()) {
       			owner.startTest();
          	}
    	}

    	StartAction() { owner = CustomizePanel.this; }
    }

    /**
     * Quit is refused while a test runs.
     */
    private final class QuitAction implements ActionListener {

    	private final CustomizePanel owner;

    	public void actionPerformed(java.awt.event.ActionEvent actionevent) {
    		if(!owner.isTesting())
        		owner.jmark.quitJMark();
    	}

        QuitAction() { owner = CustomizePanel.this; }

    }

    /**
     * Opens the selection help page, only when no run is in progress.
     */
    private final class HelpAction implements ActionListener {

    	private final CustomizePanel owner;

    	public void actionPerformed(java.awt.event.ActionEvent actionevent) {
    		if(!owner.isTesting())
        		owner.jmark.displayHelp("jmdocs/screens/select.htm");
    	}

        HelpAction() { owner = CustomizePanel.this; }

    }

    /**
     * Bound to the save button; switches the applet to the SAVE screen state when idle.
     */
    private final class GuiStateAction implements ActionListener {

    	private final CustomizePanel owner;

        public void actionPerformed(java.awt.event.ActionEvent actionevent)
        {
            if(!owner.isTesting())
            	owner.jmark.setGUIState(ScreenState.SAVE);
        }

        GuiStateAction() { owner = CustomizePanel.this; }

    }

    /**
     * Select-all and clear-all both go through setAllSelected.
     */
    private final class SelectAllAction implements ActionListener {

        private final CustomizePanel owner;

        public void actionPerformed(java.awt.event.ActionEvent actionevent)
        {
	        if(!owner.isTesting())
            	owner.setAllSelected(true);
        }

        SelectAllAction() { owner = CustomizePanel.this; }

    }

    private final class ClearAllAction implements ActionListener {

    	private final CustomizePanel owner;

        public void actionPerformed(java.awt.event.ActionEvent actionevent)
        {
	        if(!owner.isTesting())
        	    owner.setAllSelected(false);
        }

        ClearAllAction() { owner = CustomizePanel.this; }

    }

    /**
     * Drops presses and releases during a run; a press made before a run started is still kept in
     * pressX and pressY.
     */
    private final class MouseHandler extends MouseAdapter
    {

    	private final CustomizePanel owner;

    	public void mousePressed(MouseEvent mouseevent)
    	{
        	if(!owner.isTesting())
            	owner.onPress(mouseevent.getX(), mouseevent.getY());
    	}

    	public void mouseReleased(MouseEvent mouseevent)
    	{
    		if(!owner.isTesting())
    			owner.onRelease(mouseevent.getX(), mouseevent.getY());
    	}

    	MouseHandler() { owner = CustomizePanel.this; }
    }
}
