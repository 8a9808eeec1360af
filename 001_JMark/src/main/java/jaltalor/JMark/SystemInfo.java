/*
 * Holds a machine's descriptive fields and its benchmark scores for ResultsClient to submit and
 * compare. The constructor stores each description string as given and allocates a zeroed score
 * array of the requested length. setScore fills one slot at a time after a benchmark runs.
 */
package jaltalor.JMark;

public class SystemInfo {

    /**
     * ResultsClient cuts most text fields to this many characters before URL-encoding.
     */
    public static final int MAX_FIELD_LEN = 30;

    /**
     * Length limit applied to comments in place of MAX_FIELD_LEN.
     */
    public static final int MAX_COMMENT_LEN = 60;

    /**
     * Number of score slots ResultsClient compares; its sample lists and query use indices 0 and
     * 1.
     */
    public static final int NUM_SCORES = 2;

    private int version;

    public String systemName;

    public String comments;

    public String browser;

    public String browserVersion;

    public String cpuType;

    public String cpuSpeed;

    public String cpuRam;

    public String javaRelease;

    public String javaApiVersion;

    public String os;

    public String osArchitecture;

    /**
     * Length is fixed at construction; ResultsClient reads indices 0 and 1, so it needs at least
     * NUM_SCORES entries.
     */
    public long scores[];

    public SystemInfo(
            int numScores,
            String sysName,
            String cmnts,
            String javaRel,
            String javaAPIvsn,
            String sysOS,
            String sysOSarch,
            String sysBrowser,
            String sysBrowserVsn,
            String cpu,
            String cpuFrequency,
            String ram) {
        systemName = sysName;
        comments = cmnts;
        javaRelease = javaRel;
        javaApiVersion = javaAPIvsn;
        os = sysOS;
        osArchitecture = sysOSarch;
        browser = sysBrowser;
        browserVersion = sysBrowserVsn;
        cpuType = cpu;
        cpuSpeed = cpuFrequency;
        cpuRam = ram;
        scores = new long[numScores];
        for (int i = 0; i < numScores; i++)
            scores[i] = 0;
    }

    /**
     * No range check: an index outside 0..length-1 throws ArrayIndexOutOfBoundsException.
     */
    public void setScore(int index, long value) {
        scores[index] = value;
    }
}
