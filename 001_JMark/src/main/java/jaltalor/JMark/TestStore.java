/*
 * Keeps one shared, static list of the 17 benchmark entries and runs the selected ones in list
 * order, storing their results in a shared static SystemInfo. A test's position in the list is
 * also its case in createTest and its slot in system.scores, so those three must stay in step.
 * runBenchmark first builds a fresh SystemInfo from JVM and OS properties and then calls runAll.
 * runAll clears every entry's done flag and status, then has runTest build and measure each
 * selected test, turns the raw result into a percentage of the entry's reference value and records
 * it.
 */
package jaltalor.JMark;

import java.util.Vector;

public class TestStore {
    /**
     * Static, so every TestStore instance shares the same entries and their selected and done
     * flags.
     */
    public static Vector tests = null;
    public static SystemInfo system;
    private Thread worker;
    final int timeout = 30000;

    TestStore() {
        // Only the first instance fills the list; any later new TestStore() reuses the existing
        // entries with their current selections.
        if (tests == null) {
            tests = new Vector();
            registerTests();
        }
    }

    /**
     * The second argument is 0 for the first two entries and 30000 for the other fifteen, and
     * createTest passes entry.duration to each test. The third is the reference value that percent
     * divides by: BenchmarkTest shows percent(37) against 200 giving 18, truncated, and 300 giving
     * 150.
     */
    public void registerTests() {
        tests.addElement(new TestResult("Processor", 0, 1131L));
        tests.addElement(new TestResult("AWT Playback", 0, 132L));
        tests.addElement(new TestResult("Complex Arithmetic", 30000, 17394L));
        tests.addElement(new TestResult("Fast Fourier", 30000, 6834L));
        tests.addElement(new TestResult("Threads", 30000, 24L));
        tests.addElement(new TestResult("Vector", 30000, 440L));
        tests.addElement(new TestResult("Stack", 30000, 455L));
        tests.addElement(new TestResult("Lines", 30000, 6997L));
        tests.addElement(new TestResult("Rectangles", 30000, 998L));
        tests.addElement(new TestResult("Round Rectangles", 30000, 2236L));
        tests.addElement(new TestResult("Arcs", 30000, 1529L));
        tests.addElement(new TestResult("Ovals", 30000, 1708L));
        tests.addElement(new TestResult("Polygons", 30000, 725L));
        tests.addElement(new TestResult("Text", 30000, 507L));
        tests.addElement(new TestResult("Images - Paint Mode", 30000, 5113L));
        tests.addElement(new TestResult("Images - XOR Mode", 30000, 1361L));
        tests.addElement(new TestResult("Graphics Thread", 30000, 16L));
    }

    public void runAll() {
        // Every entry is reset, selected or not, so an unselected test shows no status or done
        // mark from an earlier run.
        for (int index = 0; index < tests.size(); index++) {
            TestResult entry = (TestResult) tests.elementAt(index);
            entry.done = false;
            entry.status = 0;
        }

        System.out.println("Start of run");
        for (int index = 0; index < tests.size(); index++) {
            TestResult entry = (TestResult) tests.elementAt(index);
            if (entry.selected) {
                // runTest returns 0 when no test could be built, and percent of 0 is 0, so that
                // case ends up in the zero branch below.
                long score = entry.percent(runTest(index));
                String marker = entry.name + ": score = " + score;
                System.out.println(marker);
                // A zero score leaves status at 0, done false and the score slot unchanged.
                if (score == 0L)
                    continue;
                // A negative score is still stored in status, but done stays false and nothing is
                // written to system.scores.
                entry.status = (int) score;
                if (score > 0L) {
                    entry.done = true;
                    // This needs system to be set already, and runBenchmark makes sure of that by
                    // calling createSystem before runAll.
                    system.scores[index] = score;
                }
            }
        }
        System.out.println("End of run");
    }

    public long runTest(int index) {
        Benchmark test = createTest(index);
        if (test == null) {
            System.out.println("runTest: createTest(" + index + ") FAILED");
            return 0L;
        }
        // The index goes to measure as well, and BenchmarkTest converts results by the value it is
        // given there.
        return test.measure(index);
    }

    /**
     * Each call builds a new test object from the entry's name, the index and entry.duration. An
     * index outside the vector throws in elementAt before the switch is reached.
     */
    public Benchmark createTest(int index) {
        TestResult entry = (TestResult) tests.elementAt(index);
        switch (index) {
            default:
                break;

            case 0:
                return new ProcessorTest(entry.name, index, entry.duration);

            case 1:
                return new AwtPlaybackTest(entry.name, index, entry.duration);

            case 2:
                return new ComplexArithmeticTest(entry.name, index, entry.duration);

            case 3:
                return new FftTest(entry.name, index, entry.duration);

            case 4:
                return new ThreadsTest(entry.name, index, entry.duration);

            case 5:
                return new VectorTest(entry.name, index, entry.duration);

            case 6:
                return new StackTest(entry.name, index, entry.duration);

            case 7:
                return new LinesTest(entry.name, index, entry.duration);

            case 8:
                return new RectanglesBenchmark(entry.name, index, entry.duration);

            case 9:
                return new RoundRectTest(entry.name, index, entry.duration);

            case 10:
                return new ArcsTest(entry.name, index, entry.duration);

            case 11:
                return new OvalsTest(entry.name, index, entry.duration);

            case 12:
                return new PolygonTest(entry.name, index, entry.duration);

            case 13:
                return new TextTest(entry.name, index, entry.duration);

            case 14:
                return new ImagePaintTest(entry.name, index, entry.duration);

            case 15:
                return new XorTest(entry.name, index, entry.duration);

            case 16:
                return new GraphicsThreadsTest(entry.name, index, entry.duration);
        }
        return null;
    }

    private void createSystem() {
        // A new SystemInfo is made on every run, so scores from an earlier run are dropped. The
        // first argument is the test count, and os.name and os.version are joined with no
        // separator between them.
        system = new SystemInfo(
                tests.size(),
                "My System",
                "This is some fake comments",
                System.getProperty("java.vendor") + " - JDK " + System.getProperty("java.version"),
                "" + System.getProperty("java.class.version"),
                System.getProperty("os.name") + "" + System.getProperty("os.version"),
                System.getProperty("os.arch"),
                "",
                "",
                "",
                "",
                "");
    }

    public void runBenchmark() {
        // createSystem has to come first because runAll writes into system.scores.
        createSystem();
        runAll();
    }
}
