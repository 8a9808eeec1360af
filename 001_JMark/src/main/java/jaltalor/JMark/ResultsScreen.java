/*
 * Results panel of the applet: draws a background image, this machine's two scores and, when a
 * comparison is available, rank, best, worst and percentage figures, plus a summary line or an
 * error message. Image names, button positions and the font come from JMark20 parameters. Five
 * image buttons forward clicks to JMark20 through small listener classes that each hold the applet
 * and make one call. paint reads applet.comparison and TestStore.system afresh on every repaint.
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
import java.net.MalformedURLException;
import java.net.URL;

public class ResultsScreen extends Panel {
    private Image resultsImage;
    private ImageButton helpButton;
    private ImageButton customizeButton;
    private ImageButton discussButton;
    private ImageButton quitButton;
    private ImageButton saveButton;
    private Color textColor;
    /**
     * Source of the comparison data read in paint.
     */
    private JMark20 applet;

    ResultsScreen(JMark20 parent) {
        applet = parent;

        // Each getImageFromParameter call names an applet parameter that supplies one image.
        resultsImage = parent.getImageFromParameter("resultsImage");
        helpButton = new ImageButton(parent.getImageFromParameter("resultsHelpButton"));
        customizeButton = new ImageButton(parent.getImageFromParameter("resultsCustomizeButton"));
        discussButton = new ImageButton(parent.getImageFromParameter("resultsDiscussButton"));
        quitButton = new ImageButton(parent.getImageFromParameter("resultsQuitButton"));
        saveButton = new ImageButton(parent.getImageFromParameter("resultsSaveButton"));

        // Blocks until the background image with ID 0 finishes loading; only resultsImage is
        // tracked, and an interrupt becomes a RuntimeException.
        MediaTracker mediaTracker = new MediaTracker(this);
        mediaTracker.addImage(resultsImage, 0);
        try {
            mediaTracker.waitForID(0);
        } catch (InterruptedException e) {
            throw new RuntimeException("JMarkResults: error loading image: " + e);
        }

        // RGB 102, 153, 51, used for all text drawn in paint.
        textColor = new Color(0x66, 0x99, 0x33);
        // Null layout: buttons keep the locations set below and no layout manager moves them.
        setLayout(null);

        helpButton.setLocation(parent.getIntFromParameter("resultsHelpButtonX"),
            parent.getIntFromParameter("resultsHelpButtonY"));
        add(helpButton);

        customizeButton.setLocation(parent.getIntFromParameter("resultsCustomizeButtonX"),
            parent.getIntFromParameter("resultsCustomizeButtonY"));
        add(customizeButton);

        quitButton.setLocation(parent.getIntFromParameter("resultsQuitButtonX"),
            parent.getIntFromParameter("resultsQuitButtonY"));
        add(quitButton);

        saveButton.setLocation(parent.getIntFromParameter("resultsSaveButtonX"),
            parent.getIntFromParameter("resultsSaveButtonY"));
        add(saveButton);

        discussButton.setLocation(parent.getIntFromParameter("resultsDiscussButtonX"),
            parent.getIntFromParameter("resultsDiscussButtonY"));
        add(discussButton);

        helpButton.addActionListener(new ScreensHelpListener(parent));
        customizeButton.addActionListener(new CustomizeListener(parent));
        quitButton.addActionListener(new QuitListener(parent));
        saveButton.addActionListener(new SaveListener(parent));
        discussButton.addActionListener(new DiscussListener(parent));
        // paint derives its bold font from this font's family.
        setFont(parent.titleFont);
    }

    /**
     * Row 0 is drawn around y 90 and 134, row 1 around y 204 and 249; the machine's own score
     * always appears, the comparison figures only when results is non-null.
     */
    public void paint(Graphics g) {
        g.drawImage(resultsImage, 0, 0, this);
        g.setColor(textColor);

        ResultsData results = applet.comparison;
        SystemInfo config = TestStore.system;

        g.drawString(Long.toString(config.scores[0]), 142, 90);
        if (results != null) {
            g.drawString(
                Long.toString(results.ranks[0]) + " of " + Long.toString(results.numScores[0]), 282, 90);
            g.drawString(Long.toString(results.bestScores[0]), 142, 134);
            g.drawString(Long.toString(results.worstScores[0]), 285, 134);
            // Integer percentage of numScores not covered by ranks, truncated. For example, numScores = 200
            // and ranks = 150 gives 25. numScores[0] must be nonzero.
            g.drawString(Long.toString((results.numScores[0] - results.ranks[0]) * 100L / results.numScores[0]), 434, 134);
        }

        g.drawString(Long.toString(config.scores[1]), 142, 204);
        if (results != null) {
            g.drawString(
                Long.toString(results.ranks[1]) + " of " + Long.toString(results.numScores[1]), 282, 204);
            g.drawString(Long.toString(results.bestScores[1]), 142, 249);
            g.drawString(Long.toString(results.worstScores[1]), 285, 249);
            // Same percentage for index 1; numScores[1] must be nonzero.
            g.drawString(Long.toString((results.numScores[1] - results.ranks[1]) * 100L / results.numScores[1]), 432, 249);
        }

        // Bold 14-point version of the current font, used for the summary or error line.
        Font normalFont = g.getFont();
        Font boldFont = new Font(normalFont.getName(), Font.BOLD, 14);
        g.setFont(boldFont);
        // A null comparison is reported as a failed database connection.
        if (results == null) {
            g.drawString("Error connecting to database", 100, 285);
        } else {
            FontMetrics boldMetrics = g.getFontMetrics(boldFont);
            // Wraps the summary to 400 pixels wide as measured by the bold metrics.
            TextWrapper wrapper = new TextWrapper(boldMetrics, results.summary, 400);
            // When countLines reports more than one, two successive nextLine values are drawn one font height
            // apart starting at y 278. Anything beyond two is not drawn.
            if (wrapper.countLines() > 1) {
                int firstLine = 278;
                int secondLine = firstLine + boldMetrics.getHeight();
                g.drawString(wrapper.nextLine(), 100, firstLine);
                g.drawString(wrapper.nextLine(), 100, secondLine);
            } else {
                // A single-line summary is drawn unwrapped at y 285, the same baseline as the
                // error text.
                g.drawString(results.summary, 100, 285);
            }
        }

        // Called after the custom drawing so any children painted here land over the image and
        // text.
        super.paint(g);
    }

    /**
     * Skips the default background clear and paints straight over the previous contents.
     */
    public void update(Graphics g) {
        paint(g);
    }

    /**
     * Opens the rankings help page when triggered.
     */
    private final class RankingsHelpListener implements ActionListener {
        private final JMark20 mark;

        public void actionPerformed(ActionEvent e) {
            mark.displayHelp("jmdocs/rankings.htm");
        }

        RankingsHelpListener(JMark20 jMark20) {
            mark = jMark20;
        }
    }

    /**
     * Attached to helpButton; opens the screen help page for rankings.
     */
    private final class ScreensHelpListener implements ActionListener {
        private final JMark20 mark;

        public void actionPerformed(ActionEvent e) {
            mark.displayHelp("jmdocs/screens/rankings.htm");
        }

        ScreensHelpListener(JMark20 jMark20) {
            mark = jMark20;
        }
    }

    /**
     * Switches the applet to the customize screen, state 1.
     */
    private final class CustomizeListener implements ActionListener {
        private final JMark20 mark;

        public void actionPerformed(ActionEvent e) {
            mark.setGUIState(ScreenState.CUSTOMIZE);
        }

        CustomizeListener(JMark20 jMark20) {
            mark = jMark20;
        }
    }

    /**
     * Attached to quitButton; asks the applet to quit.
     */
    private final class QuitListener implements ActionListener {
        private final JMark20 mark;

        public void actionPerformed(ActionEvent e) {
            mark.quitJMark();
        }

        QuitListener(JMark20 jMark20) {
            mark = jMark20;
        }
    }

    /**
     * Switches the applet to the save screen, state 2.
     */
    private final class SaveListener implements ActionListener {
        private final JMark20 mark;

        public void actionPerformed(ActionEvent e) {
            mark.setGUIState(ScreenState.SAVE);
        }

        SaveListener(JMark20 jMark20) {
            mark = jMark20;
        }
    }

    /**
     * Attached to discussButton; reads the shareURL applet parameter on each click.
     */
    private final class DiscussListener implements ActionListener {
        private final JMark20 mark;

        public void actionPerformed(ActionEvent e) {
            // A missing or unparseable shareURL shows a message through MessageFrame and opens nothing. A
            // valid one opens in a new browser window ("_blank").
            try {
                String init;
                init = mark.getParameter("shareURL");
                if (init == null) {
                    MessageFrame messageWindow = new MessageFrame();
                    messageWindow.showText("Your HTML file does not have a \"shareURL\" parameter");
                    messageWindow.showFor(3);
                    return;
                }
                mark.getAppletContext().showDocument(new URL(init), "_blank");
            } catch (MalformedURLException ex) {
                MessageFrame messageWindow = new MessageFrame();
                messageWindow.showText("Your HTML file has an invalid \"shareURL\" parameter");
                messageWindow.showFor(3);
            }
        }

        DiscussListener(JMark20 jMark20) {
            mark = jMark20;
        }
    }
}
