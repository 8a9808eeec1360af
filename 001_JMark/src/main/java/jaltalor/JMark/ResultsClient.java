/*
 * Sends benchmark scores to a results server and fetches rankings, or ranks them against built-in
 * sample lists when offline. init must run first: it reads applet parameters to pick offline,
 * direct-URL or proxy-socket mode and the base scripts address. submit and compare build query
 * strings from a SystemInfo, fetch a response through openReader and scan its lines. submit looks
 * for a success marker; compare parses indexed name=value lines into a ResultsData. Failures in
 * these two are reported by a false or null return.
 */
package jaltalor.JMark;

import java.applet.Applet;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;

public class ResultsClient {

    /*
     * Initialize communication with server
     */

    private Applet host;

    String scriptsUrl;

    private int proxyPort;

    String proxyHost;

    /**
     * True only when the LocalMachine parameter is present; submit then returns false and compare
     * uses the sample lists.
     */
    private boolean offline;

    /**
     * True for plain URL fetches, false when requests go through the proxy socket.
     */
    private boolean direct;
    
    public ResultsClient() {
    }

    /**
     * Parameter precedence: LocalMachine means offline and returns before scriptsUrl is set. No
     * ProxyPort means direct online. Otherwise requests go to a proxy at the document base's host,
     * with ProxyPort parsed as an integer; a non-numeric value throws NumberFormatException out of
     * init.
     */
    public void init(Applet theHost) {
        host = theHost;

        if (host.getParameter("LocalMachine") != null) {
            direct = true;
            offline = true;
            return;
        } else if (host.getParameter("ProxyPort") == null) {
            direct = true;
            offline = false;
        } else {
            direct = false;
            offline = false;

            proxyHost = host.getDocumentBase().getHost();
            proxyPort =
                    Integer.parseInt(host.getParameter("ProxyPort"));
        }

        scriptsUrl = host.getParameter("ScriptsURL");

        // Without ScriptsURL, keeps the document base up to its last slash and appends scripts/,
        // so a base ending dir/page.html yields dir/scripts/.
        if (scriptsUrl == null) {
            scriptsUrl = host.getDocumentBase().toString();

            
            int lastIndex =
                    scriptsUrl.lastIndexOf("/");
            scriptsUrl = scriptsUrl.substring(0, lastIndex + 1);
            scriptsUrl += "scripts/";
        }
    }

    /*
     * Offline - fill in rankings by comparing score to list of sample scores
     */

    private void fillRankings(SystemInfo sysInfo, ResultsData results) {
        // One ascending list per score slot. The rank scan and the best and worst picks rely on
        // that order.
        long jit1Scores[] = { 12, 32, 32, 32, 33, 167, 200, 206, 232,
                334, 338, 366, 384, 435, 437, 505, 509 };

        long jit2Scores[] = { 179, 276, 279, 303, 304, 347, 383, 422,
                470, 474, 503, 584, 1698, 1715 };

        long samples[][] = { jit1Scores, jit2Scores };

        long rank;

        // Rank is the user's place from the top among samples plus the user. The first sample at
        // or above the score, found at j, leaves numSamples-j samples ahead, and +1 gives the
        // place. E.g. 400 in the 14-entry second list first meets 422 at j=7, giving 8th of 15. A
        // score above every sample is 1st.
        for (int i = 0; i < samples.length; i++) {
            rank = 0;
            int numSamples = samples[i].length;
            for (int j = 0; j < numSamples; j++) {
                if (samples[i][j] >= sysInfo.scores[i]) {
                    rank = numSamples - j;
                    break;
                }
            }

            results.numScores[i] = numSamples + 1; 
            results.ranks[i] = rank + 1;
            // Best and worst come from the sample list's ends alone, without the user's score.
            results.bestScores[i] = samples[i][numSamples - 1];
            results.worstScores[i] = samples[i][0];
        }
    }

    /*
     * Private utility methods
     */

    private BufferedReader openReader(String path) {
        // Direct mode opens scriptsUrl+path as a URL. Proxy mode writes an HTTP/1.0 GET for
        // scriptsUrl+path to the proxy, so the reader yields the status line and headers before
        // the body. Returns null on any I/O failure; callers close the reader.
        try {
            BufferedReader result;

            if (direct) {
                URL resourceUrl =
                        new URL(scriptsUrl + path);

                InputStream inputStream =
                        resourceUrl.openStream();

                InputStreamReader inputStreamReader =
                        new InputStreamReader(inputStream);

                result = new BufferedReader(inputStreamReader);
            } else {
                Socket resourceSocket =
                        new Socket(proxyHost, proxyPort);

                PrintWriter socketOut =
                        new PrintWriter(resourceSocket.getOutputStream(),
                                false);

                socketOut.print("GET " + scriptsUrl + path
                        + " HTTP/1.0\r\n\r\n");
                socketOut.flush();

                InputStream inputStream =
                        resourceSocket.getInputStream();
                InputStreamReader inputStreamReader =
                        new InputStreamReader(inputStream);

                result = new BufferedReader(inputStreamReader);
            }

            return result;
        } catch (MalformedURLException e) {
        } catch (UnknownHostException e) {
        } catch (IOException e) {
        }

        return null;
    }

    /**
     * Truncates before encoding, so the limit counts raw characters and the encoded text can be
     * longer: 30 ampersands encode to 90 characters.
     */
    private String encode(String str, int maxLength) {
        String truncated = str;

        if (truncated.length() > maxLength)
            truncated = truncated.substring(0, maxLength);

        return URLEncoder.encode(truncated);
    }

    private String encodeField(String str) 
    {
        return(encode(str, SystemInfo.MAX_FIELD_LEN));
    }
    
    /**
     * True only when a response line contains JMarkResultsSaved. Offline mode, a null reader, a
     * missing marker or any exception all give false, with exception messages printed to standard
     * error.
     */
    public boolean submit(SystemInfo sysInfo) {
        /*
         * Do nothing if we are doing offline comparison only
         */

        if (offline)
            return false;

        try {
            String query = "";

            query += "SystemName=" + encodeField(sysInfo.systemName);

            // If field is empty, default to "DEFAULT"
            if (sysInfo.comments.equals(""))
                query += "&Comments=DEFAULT";
            else
                query += "&Comments="
                        + encode(sysInfo.comments, SystemInfo.MAX_COMMENT_LEN);

            if (sysInfo.browser.equals(""))
                query += "&Browser=DEFAULT";
            else
                query += "&Browser=" + encodeField(sysInfo.browser);

            if (sysInfo.browserVersion.equals(""))
                query += "&BrowserVersion=DEFAULT";
            else
                query += "&BrowserVersion="
                        + encodeField(sysInfo.browserVersion);

            if (sysInfo.cpuType.equals(""))
                query += "&CPUType=DEFAULT";
            else
                query += "&CPUType=" + encodeField(sysInfo.cpuType);

            if (sysInfo.cpuSpeed.equals(""))
                query += "&CPUSpeed=DEFAULT";
            else
                query += "&CPUSpeed=" + encodeField(sysInfo.cpuSpeed);

            if (sysInfo.cpuRam.equals(""))
                query += "&CPURAM=DEFAULT";
            else
                query += "&CPURAM=" + encodeField(sysInfo.cpuRam);

            // systemName and the Java and OS fields get no DEFAULT substitution, so an empty value
            // is sent as an empty parameter.
            query += "&JavaRelease="
                    + encodeField(sysInfo.javaRelease);

            query += "&JavaAPIVersion="
                    + encodeField(sysInfo.javaApiVersion);

            query += "&OS=" + encodeField(sysInfo.os);

            query += "&OSArchitecture="
                    + encodeField(sysInfo.osArchitecture);

            // One unencoded S<i> parameter per score; two scores add S0 and S1.
            for (int i = 0; i < sysInfo.scores.length; i++) {
                query += "&S" + i + "=" + sysInfo.scores[i];
            }

            BufferedReader resultsReader =
                    openReader("Submit.idc?" + query);

            if (resultsReader == null) {
                return false;
            } else {
                boolean error = true;
                String line;

                // Reads to the end, so the marker may sit anywhere, including after headers in
                // proxy mode.
                while ((line = resultsReader.readLine()) != null) {
                    if (line.indexOf("JMarkResultsSaved") > -1) {
                        error = false;
                    }
                }

                resultsReader.close();

                if (error) {
                    return false;
                }
            }

            return true;
        } catch (MalformedURLException e) {
            System.err.println(e.getMessage());
        } catch (IOException e) {
            System.err.println(e.getMessage());
        } catch (Exception e) {
            System.err.println(e.getMessage());
        }

        return false;
    }

    /*
     * Compare a SystemInfo object's scores against the results in the online
     * database, or against a built-in set of sample scores when offline
     */

    public ResultsData compare(SystemInfo sysInfo) {
        // Uses whichever mode init chose.
        return compare(sysInfo, false);
    }

    /**
     * In offline or forced-offline mode, ranks against the sample lists and returns directly.
     * Online, returns null on any I/O, parse or indexing failure, or on an incomplete response.
     */
    public ResultsData compare(
            SystemInfo sysInfo, boolean forceOffline) {
        ResultsData results =
                new ResultsData();

        results.numScores = new long[SystemInfo.NUM_SCORES];
        results.ranks = new long[SystemInfo.NUM_SCORES];
        results.bestScores = new long[SystemInfo.NUM_SCORES];
        results.worstScores = new long[SystemInfo.NUM_SCORES];

        // -1 marks a slot not yet filled; the check at the end relies on it.
        for (int i = 0; i < SystemInfo.NUM_SCORES; i++) {
            results.numScores[i] = -1;
            results.ranks[i] = -1;
            results.bestScores[i] = -1;
            results.worstScores[i] = -1;
        }

        if (offline || forceOffline) {
            fillRankings(sysInfo, results);

            // The count shown is numScores[0], the first list's 17 samples plus the user, so 18.
            results.summary =
                    "JMark compared your results to a set of " + results.numScores[0]
                            + " sample results";

            return results;
        }

        results.summary =
                "JMark compared your results to other results in its online database";

        try {
            String query = "";

            // Only the first two scores are sent, so scores needs at least two entries.
            query += "S0=" + sysInfo.scores[0];
            query += "&S1=" + sysInfo.scores[1];

            BufferedReader resultsReader =
                    openReader("Compare.idc?" + query);

            if (resultsReader == null) {
                return null;
            } else {
                String line;

                while ((line = resultsReader.readLine()) != null) {
                    // Expects lines shaped name[index]=value: rank[1]=4 gives index 1 and value 4,
                    // stored as ranks[1]=5. A '[' with no ']', a bad number or an index outside
                    // NUM_SCORES throws, and the whole comparison returns null.
                    int scoreIndex = line.indexOf("[") + 1;
                    int scoreEnd = line.indexOf("]");

                    // Lines without '[' give 0 here and are skipped, which passes over headers and
                    // other text.
                    if (scoreIndex > 0) {
                        int theIndex =
                                Integer.parseInt(line.substring(scoreIndex,
                                        scoreEnd));
                        int valueIndex = line.indexOf("=") + 1;

                        if (valueIndex > 0) {
                            // Names match by substring, so the first match in this order wins;
                            // numScores and rank get +1 to count the user's own entry.
                            if (line.indexOf("numScores") >= 0) {
                                results.numScores[theIndex] =
                                        Long.parseLong(line.substring(valueIndex)) + 1;
                            } else if (line.indexOf("rank") >= 0) {
                                results.ranks[theIndex] =
                                        Long.parseLong(line.substring(valueIndex)) + 1;
                            } 
                            else if (line.indexOf("bestScore") >= 0) {
                                results.bestScores[theIndex] =
                                        Long.parseLong(line.substring(valueIndex));
                                // Best and worst widen to include the user's score, so a score
                                // above the server's best becomes the best.
                                if (results.bestScores[theIndex] < sysInfo.scores[theIndex])
                                    results.bestScores[theIndex] =
                                            sysInfo.scores[theIndex];
                            } else if (line.indexOf("worstScore") >= 0) {
                                results.worstScores[theIndex] =
                                        Long.parseLong(line.substring(valueIndex));
                                if (results.worstScores[theIndex] > sysInfo.scores[theIndex])
                                    results.worstScores[theIndex] =
                                            sysInfo.scores[theIndex];
                            }
                        }
                    }
                }

                resultsReader.close();
            }
        } catch (MalformedURLException e) {
            System.err.println(e.getMessage());
            return null;
        } catch (IOException e) {
            System.err.println(e.getMessage());
            return null;
        } catch (NumberFormatException e) {
            System.err.println(e.getMessage());
            return null;
        } catch (Exception e) {
            System.err.println(e.getMessage());
            return null;
        }

        /*
         * If necessary, check for error condition from server or empty result
         */

        for (int i = 0; i < SystemInfo.NUM_SCORES; i++) {
            // A field still at -1 means the response lacked it, and the whole result is discarded.
            if (results.numScores[i] == -1)
                return null;
            else if (results.ranks[i] == -1)
                return null;
            else if (results.bestScores[i] == -1)
                return null;
            else if (results.worstScores[i] == -1)
                return null;
        }

        return results;
    }
}
