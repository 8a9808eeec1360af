/*
 * Checks ResultsClient against its offline sample tables, a real local ResultsServer and a canned
 * HTTP server that replays fixed replies. compare returns a ResultsData with counts, ranks and
 * best and worst scores per test, or null when a reply is incomplete or bad or the server cannot
 * be reached. submit builds a query from SystemInfo and returns true only if the reply contains
 * the saved marker.
 */
package jaltalor.JMark;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import org.junit.Test;
import stubs.AppletViewer;
import stubs.ResultsServer;

/** How the results client ranks, parses the server's answers and builds a submission. */
public class ResultsClientTest {
    /**
     * A file path, so requests made from this page's base begin with "GET file:", as the
     * request-line checks below expect.
     */
    private static final String PAGE = new File(AppletHost.WEB, "index.html").getPath();

    private static ResultsClient client(String page, String... parameters) throws Exception {
        ResultsClient client = new ResultsClient();
        client.init(new AppletViewer(page, parameters).getApplet());
        return client;
    }

    private static SystemInfo info(long... scores) {
        SystemInfo info = new SystemInfo(scores.length, "Box", "", "JDK", "v.52.0", "Linux", "amd64", "", "", "", "", "");
        info.scores = scores;
        return info;
    }

    /** Answers each request on a loopback port with the next reply; keeps the last request line. */
    private static final class CannedServer extends Thread {
        /**
         * Port 0 on the loopback address lets the system choose the port, and the tests read it
         * back for ProxyPort.
         */
        final ServerSocket socket = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        final String[] replies;
        /**
         * Written by the server thread and read by the test thread.
         */
        volatile String request;

        CannedServer(String... replies) throws Exception {
            this.replies = replies;
            setDaemon(true);
            start();
        }

        public void run() {
            try {
                // Each reply answers one connection in order, and only the first request line is
                // kept. The socket closes after the last reply, so the next request gets no
                // server.
                for (String reply : replies) {
                    Socket connection = socket.accept();
                    request = new BufferedReader(new InputStreamReader(connection.getInputStream())).readLine();
                    OutputStream out = connection.getOutputStream();
                    out.write(("HTTP/1.0 200 OK\r\nContent-Type: text/plain\r\n\r\n" + reply).getBytes("UTF-8"));
                    connection.close();
                }
                socket.close();
            } catch (Exception e) {
                // A failure leaves the exception text in request, where the assertion messages
                // show it.
                request = e.toString();
            }
        }
    }

    @Test
    public void offlineRanksAgainstTheSampleTables() throws Exception {
        // Offline, 300 ranks 9th of 18 samples and 2000 ranks 1st of 15. The best score 1715 is
        // not raised to 2000, and 5 and 179 both rank last; submit returns false.
        ResultsClient client = client(PAGE, "LocalMachine=yes");
        ResultsData results = client.compare(info(300, 2000));
        assertArrayEquals(new long[] { 18, 15 }, results.numScores);
        assertArrayEquals(new long[] { 9, 1 }, results.ranks);
        assertArrayEquals(new long[] { 509, 1715 }, results.bestScores);
        assertArrayEquals(new long[] { 12, 179 }, results.worstScores);
        assertEquals("JMark compared your results to a set of 18 sample results", results.summary);
        assertArrayEquals(new long[] { 18, 15 }, client.compare(info(5, 179)).ranks);
        assertFalse(client.submit(info(300, 2000)));
    }

    @Test
    public void compareCountsTheServersSubmissionsDirectlyAndThroughTheProxyPort() throws Exception {
        ResultsServer server = new ResultsServer(AppletHost.WEB, 0, null);
        try {
            // The page is served by the ResultsServer itself, so the scripts are resolved against
            // its address.
            String page = "http://localhost:" + server.getPort() + "/index.html";
            ResultsClient direct = client(page);
            assertTrue(direct.submit(info(100, 10)));
            assertTrue(direct.submit(info(300, 30)));
            // The same results come back whether the client connects directly or through the
            // server's own port given as ProxyPort.
            for (ResultsClient client : new ResultsClient[] { direct, client(page, "ProxyPort=" + server.getPort()) }) {
                ResultsData results = client.compare(info(200, 5));
                assertEquals("JMark compared your results to other results in its online database", results.summary);
                // Two submissions plus the user's own result give 3 per test.
                assertArrayEquals(new long[] { 3, 3 }, results.numScores);
                // 200 ranks between 300 and 100, and 5 ranks below 10 and 30.
                assertArrayEquals(new long[] { 2, 3 }, results.ranks);
                assertArrayEquals(new long[] { 300, 30 }, results.bestScores);
                assertArrayEquals("widened to the user's score", new long[] { 100, 5 }, results.worstScores);
                // 1000 ranks above 300, and 20 ranks between 30 and 10, so second.
                results = client.compare(info(1000, 20));
                assertArrayEquals(new long[] { 1, 2 }, results.ranks);
                assertArrayEquals("widened to the user's score", new long[] { 1000, 30 }, results.bestScores);
            }
        } finally {
            server.stop();
        }
    }

    @Test
    public void compareGivesNullWhenAnAnswerIsMissingOrBad() throws Exception {
        String complete = "numScores[0]=4\nrank[0]=1\nbestScore[0]=9\nworstScore[0]=1\n"
                + "numScores[1]=4\nrank[1]=2\nbestScore[1]=8\nworstScore[1]=2\n";
        // The four replies are used in order by the four compare calls below; the fifth compare
        // finds the socket closed.
        CannedServer server = new CannedServer(complete, complete.replace("worstScore[1]=2\n", ""),
                complete + "rank[x]=1\n", complete + "rank[1=1\n");
        ResultsClient client = client(PAGE, "ProxyPort=" + server.socket.getLocalPort());
        ResultsData results = client.compare(info(5, 5));
        assertNotNull(results);
        // The reply says 4 and the client reports 5, counting the user's own result.
        assertArrayEquals(new long[] { 5, 5 }, results.numScores);
        // With ProxyPort set, the request line holds the full file URL of the scripts directory
        // next to the page, with one S parameter for each score.
        assertTrue(server.request, server.request.matches("GET file:.*/scripts/Compare\\.idc\\?S0=5&S1=5 HTTP/1\\.0"));
        assertNull("a value never sent", client.compare(info(5, 5)));
        assertNull("a bad index", client.compare(info(5, 5)));
        assertNull("no closing bracket", client.compare(info(5, 5)));
        assertNull("no server", client.compare(info(5, 5)));
    }

    @Test
    public void submitSendsDefaultsForEmptyFieldsAndTruncatesLongOnes() throws Exception {
        // Only the first reply contains the saved marker, so the second submit returns false.
        CannedServer server = new CannedServer("<html>JMarkResultsSaved</html>\n", "<html>Error</html>\n");
        ResultsClient client = client(PAGE, "ProxyPort=" + server.socket.getLocalPort());
        SystemInfo info = info(7, 8);
        // The 40-character name is cut to its first 30 characters.
        info.systemName = "0123456789012345678901234567890123456789";
        info.cpuType = "Pentium II";
        assertTrue(client.submit(info));
        // Empty fields are sent as DEFAULT, and the space in "Pentium II" is sent as '+'.
        assertEquals("GET file:" + new File(PAGE).getAbsoluteFile().getParent() + "/scripts/Submit.idc?"
                + "SystemName=012345678901234567890123456789&Comments=DEFAULT&Browser=DEFAULT"
                + "&BrowserVersion=DEFAULT&CPUType=Pentium+II&CPUSpeed=DEFAULT&CPURAM=DEFAULT&JavaRelease=JDK"
                + "&JavaAPIVersion=v.52.0&OS=Linux&OSArchitecture=amd64&S0=7&S1=8 HTTP/1.0", server.request);
        // 70 characters, cut to the first 60 in the request.
        info.comments = "a123456789b123456789c123456789d123456789e123456789f123456789g123456789";
        assertFalse("no saved marker", client.submit(info));
        assertTrue(server.request, server.request.contains("&Comments=a123456789b123456789c123456789d123456789e123456789f123456789&"));
    }
}
