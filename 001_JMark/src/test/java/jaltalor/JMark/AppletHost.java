/*
 * Starts one JMark20 applet per test JVM from web/index.html, with its ScriptsURL pointed at a
 * local ResultsServer that writes submissions to a temporary file. The viewer subclass records
 * every showDocument call in documents and, while overrideShare is set, answers the shareURL
 * parameter from shareURL. Tests then drive the applet through helpers that find the visible card,
 * send mouse releases to image buttons on the event thread and poll conditions with a timeout. New
 * message windows are found by comparing Frame.getFrames() with a snapshot taken before the
 * action.
 */
package jaltalor.JMark;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import stubs.AppletViewer;
import stubs.ResultsServer;

/**
 * One JMark20 per test JVM, started from web/index.html through the stand-in viewer, with its
 * scripts on a stand-in results server that keeps its submissions in a file.
 */
final class AppletHost {
    /**
     * The path is relative, so the tests must run from the directory that contains web.
     */
    static final File WEB = new File("web");
    static JMark20 applet;
    /**
     * This is recorded right after the viewer opens, before any test changes cards, so AppletTest
     * can check the first screen whatever order the tests run in.
     */
    static int startCard;
    static ResultsServer server;
    static File submissions;
    /**
     * showDocument appends on whatever thread the applet calls it from while the test thread reads
     * the list, hence the synchronized wrapper.
     */
    static final List<String> documents = Collections.synchronizedList(new ArrayList<String>());
    /** When set, getParameter("shareURL") answers shareURL instead of the page's value. */
    static boolean overrideShare;
    static String shareURL;

    private AppletHost() {
    }

    /**
     * Synchronized, with the null check, so AppletTest and BenchmarkTest share one applet and one
     * server in the same JVM.
     */
    static synchronized JMark20 start() throws Exception {
        if (applet == null) {
            // Deleted when the JVM exits; submissionCount reads it as one line for each saved
            // submission.
            submissions = File.createTempFile("submissions", ".txt");
            submissions.deleteOnExit();
            // Port 0 lets the system choose a free port, and the real port is read back with
            // getPort for the ScriptsURL parameter.
            server = new ResultsServer(WEB, 0, submissions);
            AppletViewer viewer = new AppletViewer(new File(WEB, "index.html").getPath(),
                    "ScriptsURL=http://localhost:" + server.getPort() + "/scripts/") {
                public void showDocument(URL url, String target) {
                    documents.add(url + " " + target);
                }

                public String getParameter(String name) {
                    // The flag is read on every call, so a test can switch the override on and off
                    // between clicks.
                    return overrideShare && name.equals("shareURL") ? shareURL : super.getParameter(name);
                }
            };
            viewer.open();
            applet = (JMark20) viewer.getApplet();
            startCard = card();
        }
        return applet;
    }

    /** Makes sure TestStore.system holds a run's results, running no test if there are none yet. */
    static void haveResults() {
        if (TestStore.system == null) {
            // Clearing every selection makes runBenchmark only build a SystemInfo without
            // measuring anything; the selections stay cleared afterwards.
            for (Object test : TestStore.tests) {
                ((TestResult) test).selected = false;
            }
            applet.store.runBenchmark();
        }
    }

    /** The card now showing: 0 Welcome, 1 Customize, 2 Disclosure, 3 Results. */
    static int card() {
        // Only the first four children are checked; -1 means none of them is visible, for example
        // between two cards.
        for (int i = 0; i < 4; i++) {
            if (applet.getComponent(i).isVisible()) {
                return i;
            }
        }
        return -1;
    }

    static void showCard(int state) throws Exception {
        applet.setGUIState(state);
        // Polls for up to 5 seconds because the new card may not be visible as soon as setGUIState
        // returns.
        waitFor(() -> card() == state, 5000);
    }

    static Component button(int card, int x, int y) {
        // getComponentAt uses the card's own coordinates and returns the card itself when no child
        // is at that point, which fails the assertion below.
        Component button = ((Container) applet.getComponent(card)).getComponentAt(x, y);
        assertTrue("no button at " + x + "," + y, button instanceof ImageButton);
        return button;
    }

    /** Releases the mouse on the image button at (x, y) of the card, as a click does. */
    static void click(int card, int x, int y) throws Exception {
        Component button = button(card, x, y);
        // invokeAndWait returns once the handler has finished on the event thread, but work it
        // starts elsewhere can still be running, so callers follow with waitFor.
        EventQueue.invokeAndWait(() -> release(button, 1, 1));
    }

    static void release(Component target, int x, int y) {
        mouse(target, MouseEvent.MOUSE_RELEASED, x, y);
    }

    static void mouse(Component target, int id, int x, int y) {
        // dispatchEvent delivers the event to the target straight away, with no modifiers, a click
        // count of 1 and button 1.
        target.dispatchEvent(new MouseEvent(target, id, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1));
    }

    /**
     * The condition is checked before any sleep, so one already true returns at once. After that
     * it is checked every 50 ms, and fail throws an AssertionError once the deadline has passed;
     * 5000 ms allows about 100 checks.
     */
    static void waitFor(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(50);
        }
    }

    static Set<Frame> frames() {
        // A copy, so windows opened later are not in the set.
        return new HashSet<Frame>(Arrays.asList(Frame.getFrames()));
    }

    /** Waits for a message window opened after `before` whose text contains fragment. */
    static void waitForMessage(Set<Frame> before, String fragment) throws Exception {
        waitFor(() -> {
            for (Frame frame : Frame.getFrames()) {
                // Only MessageFrame windows missing from the snapshot count, so a message still
                // open from an earlier test cannot satisfy the wait.
                if (frame instanceof MessageFrame && !before.contains(frame)) {
                    StringBuilder text = new StringBuilder();
                    for (Component label : frame.getComponents()) {
                        // Every child of a MessageFrame is read as a Label, and their texts are
                        // joined with spaces before the fragment is searched for.
                        text.append(((Label) label).getText()).append(' ');
                    }
                    if (text.toString().contains(fragment)) {
                        return true;
                    }
                }
            }
            return false;
        }, 10000);
    }

    static int submissionCount() throws Exception {
        return Files.readAllLines(submissions.toPath()).size();
    }
}
