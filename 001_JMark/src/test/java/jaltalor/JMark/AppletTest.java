/*
 * Drives the single shared applet from AppletHost through its four cards by sending mouse events
 * at fixed pixel positions on each card. The tests share static state (TestStore.tests,
 * TestStore.system, the submissions file and the documents list), so each test first shows the
 * card it needs and restores anything it swaps out. Long runs are waited for by polling
 * applet.comparison, the visible card or customize.isTesting().
 */
package jaltalor.JMark;

import static jaltalor.JMark.AppletHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.TextField;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Set;
import org.junit.BeforeClass;
import org.junit.Test;

/** The applet's jobs, driven through its screens as a user clicks them. */
public class AppletTest {
    @BeforeClass
    public static void startApplet() throws Exception {
        start();
    }

    @Test
    public void initBuildsTheFourScreensAndShowsWelcome() throws Exception {
        assertEquals(4, applet.getComponentCount());
        assertTrue(applet.getComponent(0) instanceof WelcomePanel);
        assertTrue(applet.getComponent(1) instanceof CustomizePanel);
        assertTrue(applet.getComponent(2) instanceof DisclosurePanel);
        assertTrue(applet.getComponent(3) instanceof ResultsScreen);
        assertEquals(17, TestStore.tests.size());
        // startCard was captured when the applet opened, so this holds even when another test has
        // already switched cards.
        assertEquals(0, startCard);
    }

    @Test
    public void goRunsTheDefaultTestsAndComparesWithTheServerOrTheSamples() throws Exception {
        showCard(0);
        // Cleared first so the wait below can only end on the comparison made by this click.
        applet.comparison = null;
        click(0, 210, 185);
        // Allows 120 seconds because the Processor test runs for a fixed 60 seconds, as
        // BenchmarkTest notes.
        waitFor(() -> applet.comparison != null, 120000);
        waitFor(() -> card() == 3, 5000);
        assertTrue("Processor score", TestStore.system.scores[0] > 0);
        assertTrue("AWT Playback score", TestStore.system.scores[1] > 0);
        assertEquals("JMark compared your results to other results in its online database", applet.comparison.summary);
        // The server counts every line in the submissions file plus the user's own result, so the
        // count is one more than the saved submissions.
        assertEquals(submissionCount() + 1, applet.comparison.numScores[0]);

        // With the server gone the user is told and the sample results are used. The tests are
        // not run a second time.
        ServerSocket closed = new ServerSocket(0);
        // Opening a socket and closing it again gives a port that nothing listens on, so the
        // client's connection is refused.
        closed.close();
        String scripts = applet.server.scriptsUrl;
        applet.server.scriptsUrl = "http://localhost:" + closed.getLocalPort() + "/scripts/";
        TestStore store = applet.store;
        // TestStore.tests is static and already filled, so this subclass keeps the same entries;
        // its empty runBenchmark lets Go skip the tests and reuse the system from the first run.
        applet.store = new TestStore() {
            public void runBenchmark() {
            }
        };
        try {
            applet.comparison = null;
            Set<Frame> before = frames();
            click(0, 210, 185);
            waitForMessage(before, "error connecting to the server");
            waitFor(() -> applet.comparison != null, 10000);
            // The 18 is the size of the first sample table, as ResultsClientTest's offline test
            // also shows.
            assertEquals("JMark compared your results to a set of 18 sample results", applet.comparison.summary);
            waitFor(() -> card() == 3, 5000);
        } finally {
            // Restored in finally so later tests reach the real server and run real tests even if
            // an assertion fails.
            applet.server.scriptsUrl = scripts;
            applet.store = store;
        }
    }

    @Test
    public void customizeTogglesSelectsClearsAndRunsTheSelectedTests() throws Exception {
        showCard(1);
        CustomizePanel customize = (CustomizePanel) applet.getComponent(1);
        click(1, 140, 355);                                  // Select All
        for (Object test : TestStore.tests) {
            assertTrue(((TestResult) test).selected);
        }
        click(1, 375, 355);                                  // Clear All
        for (Object test : TestStore.tests) {
            assertFalse(((TestResult) test).selected);
        }
        // Rows begin at y 58 and are 17 pixels high, so row 4 (Threads) gives 58 + 68 + 8 = 134,
        // which is inside the Threads region from 126 to 143 that RulesTest checks.
        int threadsRow = 58 + 4 * 17 + 8;
        EventQueue.invokeAndWait(() -> {
            // A press and then a release at the same point, sent to the panel itself inside one
            // event-thread task, as a real click would be.
            mouse(customize, MouseEvent.MOUSE_PRESSED, 150, threadsRow);
            release(customize, 150, threadsRow);
        });
        assertTrue(((TestResult) TestStore.tests.elementAt(4)).selected);
        assertFalse(((TestResult) TestStore.tests.elementAt(3)).selected);

        click(1, 500, 35);                                   // Go
        waitFor(() -> !customize.isTesting(), 60000);
        assertTrue(((TestResult) TestStore.tests.elementAt(4)).done);
        assertTrue(TestStore.system.scores[4] > 0);
        // runBenchmark built a new system for this run, so the unselected Fast Fourier slot stays
        // 0.
        assertEquals(0, TestStore.system.scores[3]);
        assertTrue("the score is drawn in its row", drawn(customize, 340, 410, threadsRow - 8, threadsRow + 8));
    }

    private static boolean drawn(CustomizePanel panel, int x1, int x2, int y1, int y2) {
        // Paints the panel off screen into a 600 by 400 image and takes the background colour 20
        // pixels right of the box. With 340 to 410 and rows 126 to 142, the reference pixel is
        // (430, 126), and any pixel in the box that differs from it counts as drawn.
        BufferedImage image = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        panel.paint(g);
        g.dispose();
        int background = image.getRGB(x2 + 20, y1);
        for (int x = x1; x < x2; x++) {
            for (int y = y1; y < y2; y++) {
                if (image.getRGB(x, y) != background) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void saveSubmitsTheEnteredFieldsOrAsksForARunAndCancelGoesBack() throws Exception {
        // Save needs a run's results in TestStore.system.
        haveResults();
        showCard(3);
        click(3, 200, 310);                                  // Save on the Results screen
        waitFor(() -> card() == 2, 5000);
        click(2, 480, 315);                                  // Cancel
        waitFor(() -> card() == 3, 5000);

        int before = submissionCount();
        showCard(2);
        Set<Frame> frames = frames();
        SystemInfo results = TestStore.system;
        Component save = button(2, 80, 315);
        EventQueue.invokeAndWait(() -> {                     // Save before any run
            // System is set to null and put back inside one event-thread task, so only the Save
            // handler sees it missing.
            TestStore.system = null;
            release(save, 1, 1);
            TestStore.system = results;
        });
        waitForMessage(frames, "You must run a test before you can save your results.");
        waitFor(() -> card() == 3, 5000);

        showCard(2);
        DisclosurePanel disclosure = (DisclosurePanel) applet.getComponent(2);
        ((TextField) disclosure.systemName.getComponent(0)).setText("Test Box");
        ((TextField) disclosure.ram.getComponent(0)).setText("64");
        click(2, 80, 315);
        waitFor(() -> submissionCount() == before + 1, 10000);
        // Line `before` is the first one added since the count was taken.
        String saved = Files.readAllLines(submissions.toPath()).get(before);
        // The space in the entered name is sent as '+', as form encoding writes it.
        assertTrue(saved, saved.startsWith("SystemName=Test+Box&"));
        assertTrue(saved, saved.contains("&CPURAM=64&"));
        assertTrue(saved, saved.contains("&OSArchitecture=" + System.getProperty("os.arch")));
    }

    @Test
    public void discussHelpAndQuitAskForTheirPages() throws Exception {
        haveResults();
        // A file URL to the web directory ending in a slash; the relative pages below are resolved
        // against it.
        String docDir = new File(WEB, "index.html").getAbsoluteFile().toURI().toURL().toString().replace("index.html", "");
        documents.clear();
        showCard(3);
        // This first click uses the page's own shareURL and records the discuss page. The two
        // clicks with a null and an invalid value only open message windows and record nothing.
        click(3, 300, 310);                                  // Discuss, with the page's shareURL
        overrideShare = true;
        try {
            shareURL = null;
            Set<Frame> frames = frames();
            click(3, 300, 310);
            waitForMessage(frames, "does not have a \"shareURL\" parameter");
            shareURL = "no url";
            frames = frames();
            click(3, 300, 310);
            waitForMessage(frames, "has an invalid \"shareURL\" parameter");
        } finally {
            overrideShare = false;
        }
        // A click reaches a button on a hidden card too, because the event is sent straight to the
        // button. These seven clicks add the last seven entries of pages, in the same order.
        click(3, 400, 310);                                  // Help and Quit on each screen
        click(3, 500, 310);
        click(2, 280, 315);
        click(1, 500, 205);
        click(1, 500, 290);
        click(0, 400, 280);
        click(0, 490, 280);
        String[] pages = { "http://localhost/jmark/discuss.htm _blank",
            "jmdocs/screens/rankings.htm _blank", "jmdocs/thankyou.htm _self", "jmdocs/screens/save.htm _blank",
            "jmdocs/screens/select.htm _blank", "jmdocs/thankyou.htm _self", "jmdocs/screens/go.htm _blank",
            "jmdocs/thankyou.htm _self" };
        assertEquals(pages[0], documents.get(0));
        assertEquals(pages.length, documents.size());
        for (int i = 1; i < pages.length; i++) {
            assertEquals(docDir + pages[i], documents.get(i));
            // Each relative page must also exist as a file under web.
            assertTrue(new File(WEB, pages[i].split(" ")[0]).isFile());
        }
    }
}
