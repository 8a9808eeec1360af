/*
 * Draws the results screen over a background image: two current scores from TestStore.system and,
 * when JMark20 holds comparison data, each row's rank, best, worst and percentile, plus a wrapped
 * summary. Five image buttons at configured positions call JMark20 to show help, change the screen
 * or quit; Discuss only prints to the console. paint reads mark.comparison on every call, so new
 * comparison data appears on the next repaint. Without it, an error line takes the summary's
 * place.
 */
package jaltalor.JMark;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ResultsPanel
    extends Panel
{
  private final class CustomizeListener
      implements ActionListener
  {
    private final JMark20 mark;
    public void actionPerformed(ActionEvent actionevent)
    {
      // Moves the GUI to the customize screen.
      mark.setGUIState(ScreenState.CUSTOMIZE);
    }

    CustomizeListener(JMark20 mark)
    {
        this.mark = mark;
    }
  }
  private final class DiscussListener
      implements ActionListener
  {
    public void actionPerformed(ActionEvent actionevent)
    {
      System.out.println("Discuss Button Clicked");
    }

    DiscussListener()
    {
    }
  }
  private final class HelpListener
      implements ActionListener
  {
    private final JMark20 mark;
    public void actionPerformed(ActionEvent actionevent)
    {
      mark.displayHelp("jmdocs/rankings.htm");
    }

    HelpListener(JMark20 mark)
    {
        this.mark = mark;
    }
  }
  private final class QuitListener
      implements ActionListener
  {
    private final JMark20 mark;
    public void actionPerformed(ActionEvent actionevent)
    {
      mark.quitJMark();
    }

    QuitListener(JMark20 mark)
    {
        this.mark = mark;
    }
  }
  private final class SaveListener
      implements ActionListener
  {
    private final JMark20 mark;
    public void actionPerformed(ActionEvent actionevent)
    {
      // Moves the GUI to the save screen state.
      mark.setGUIState(ScreenState.SAVE);
    }

    SaveListener(JMark20 mark)
    {
        this.mark = mark;
    }
  }
  private Image resultsImage;
  private ImageButton helpButton;
  private ImageButton customizeButton;
  private ImageButton discussButton;
  private ImageButton quitButton;
  private ImageButton saveButton;
  private Color textColor;
  private JMark20 mark;

  ResultsPanel(JMark20 markerparent)
  {
    mark = markerparent;
    resultsImage = markerparent.getImageFromParameter("resultsImage");
    helpButton = new ImageButton(markerparent.getImageFromParameter("resultsHelpButton"));
    customizeButton = new ImageButton(markerparent.getImageFromParameter("resultsCustomizeButton"));
    discussButton = new ImageButton(markerparent.getImageFromParameter("resultsDiscussButton"));
    quitButton = new ImageButton(markerparent.getImageFromParameter("resultsQuitButton"));
    saveButton = new ImageButton(markerparent.getImageFromParameter("resultsSaveButton"));
    // Waits only for the background image, since each ImageButton already waits for its own image.
    MediaTracker mediatracker = new MediaTracker(this);
    mediatracker.addImage(resultsImage, 0);
    try
    {
      mediatracker.waitForID(0);
    }
    catch (InterruptedException interruptedexception)
    {
      throw new RuntimeException("JMarkResults: error loading image: " + interruptedexception);
    }
    // One green used for every value and for the summary text.
    textColor = new Color(102, 153, 51);
    setLayout(null);
    helpButton.setLocation(markerparent.getIntFromParameter("resultsHelpButtonX"), markerparent.getIntFromParameter("resultsHelpButtonY"));
    add(helpButton);
    customizeButton.setLocation(markerparent.getIntFromParameter("resultsCustomizeButtonX"), markerparent.getIntFromParameter("resultsCustomizeButtonY"));
    add(customizeButton);
    quitButton.setLocation(markerparent.getIntFromParameter("resultsQuitButtonX"), markerparent.getIntFromParameter("resultsQuitButtonY"));
    add(quitButton);
    saveButton.setLocation(markerparent.getIntFromParameter("resultsSaveButtonX"), markerparent.getIntFromParameter("resultsSaveButtonY"));
    add(saveButton);
    discussButton.setLocation(markerparent.getIntFromParameter("resultsDiscussButtonX"), markerparent.getIntFromParameter("resultsDiscussButtonY"));
    add(discussButton);
    helpButton.addActionListener(new HelpListener(markerparent));
    customizeButton.addActionListener(new CustomizeListener(markerparent));
    quitButton.addActionListener(new QuitListener(markerparent));
    saveButton.addActionListener(new SaveListener(markerparent));
    discussButton.addActionListener(new DiscussListener());
    // The panel's font becomes the Graphics font in paint, so the bold 14-point summary font takes
    // its family from titleFont.
    setFont(markerparent.titleFont);
  }

  public void paint(Graphics g)
  {
    g.drawImage(resultsImage, 0, 0, this);
    g.setColor(textColor);
    // Read once, so both rows and the summary come from the same comparison object during this
    // paint.
    ResultsData resultsdata = mark.comparison;
    // The first value of each row comes from config and is drawn even when there is no results data.
    SystemInfo config = TestStore.system;
    g.drawString(Long.toString(config.scores[0]), 142, 90);
    if(resultsdata != null)
    {
      // Rank shown against the total number of scores, for example "10 of 40".
      g.drawString(Long.toString(resultsdata.ranks[0]) + " of " + Long.toString(resultsdata.numScores[0]), 282, 90);
      g.drawString(Long.toString(resultsdata.bestScores[0]), 142, 134);
      g.drawString(Long.toString(resultsdata.worstScores[0]), 285, 134);
      // Multiply before dividing so integer division keeps the percentage: numScores=40, ranks=10 gives
      // (30*100)/40 = 75, where 30/40*100 would give 0. numScores[0] must be nonzero or this throws
      // ArithmeticException.
      g.drawString(Long.toString(((resultsdata.numScores[0] - resultsdata.ranks[0]) * 100L) / resultsdata.numScores[0]), 434, 134);
    }
    g.drawString(Long.toString(config.scores[1]), 142, 204);
    if(resultsdata != null)
    {
      g.drawString(Long.toString(resultsdata.ranks[1]) + " of " + Long.toString(resultsdata.numScores[1]), 282, 204);
      g.drawString(Long.toString(resultsdata.bestScores[1]), 142, 249);
      g.drawString(Long.toString(resultsdata.worstScores[1]), 285, 249);
      // Same rule for the second row; numScores[1] must be nonzero. This value is drawn two pixels left
      // of the first row's.
      g.drawString(Long.toString(((resultsdata.numScores[1] - resultsdata.ranks[1]) * 100L) / resultsdata.numScores[1]), 432, 249);
    }
    Font font = g.getFont();
    // Bold at 14 points, in the current font's family.
    Font font1 = new Font(font.getName(), Font.BOLD, 14);
    g.setFont(font1);
    // Missing comparison data is reported as a failed database connection.
    if(resultsdata == null)
      g.drawString("Error connecting to database", 100, 285);
    else
    {
      // Uses the metrics of the bold font, so wrapping at 400 px matches the width actually drawn.
      FontMetrics fontmetrics = g.getFontMetrics(font1);
      TextWrapper wrapper = new TextWrapper(fontmetrics, resultsdata.summary, 400);
      // When countLines() exceeds 1, two results of nextLine() go on consecutive lines one font height apart,
      // starting at y 278 rather than the single-line 285.
      if(wrapper.countLines() > 1)
      {
        g.drawString(wrapper.nextLine(), 100, 278);
        g.drawString(wrapper.nextLine(), 100, 278 + fontmetrics.getHeight());
      }
      else
        g.drawString(resultsdata.summary, 100, 285);
    }
    super.paint(g);
  }

  public void update(Graphics g)
  {
    paint(g);
  }
}
