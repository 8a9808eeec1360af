package jaltalor.JMark;

import java.util.Vector;

public class sc {
    public static Vector tests = null;
    public static SystemInfo _918;
    private Thread worker;
    final int timeout = 30000;

    sc() {
        if (tests == null) {
            tests = new Vector();
            registerTests();
        }
    }

    public void registerTests() {
        tests.addElement(new ac("Processor", 0, 1131L));
        tests.addElement(new ac("AWT Playback", 0, 132L));
        tests.addElement(new ac("Complex Arithmetic", 30000, 17394L));
        tests.addElement(new ac("Fast Fourier", 30000, 6834L));
        tests.addElement(new ac("Threads", 30000, 24L));
        tests.addElement(new ac("Vector", 30000, 440L));
        tests.addElement(new ac("Stack", 30000, 455L));
        tests.addElement(new ac("Lines", 30000, 6997L));
        tests.addElement(new ac("Rectangles", 30000, 998L));
        tests.addElement(new ac("Round Rectangles", 30000, 2236L));
        tests.addElement(new ac("Arcs", 30000, 1529L));
        tests.addElement(new ac("Ovals", 30000, 1708L));
        tests.addElement(new ac("Polygons", 30000, 725L));
        tests.addElement(new ac("Text", 30000, 507L));
        tests.addElement(new ac("Images - Paint Mode", 30000, 5113L));
        tests.addElement(new ac("Images - XOR Mode", 30000, 1361L));
        tests.addElement(new ac("Graphics Thread", 30000, 16L));
    }

    public void runAll() {
        long total = 0L;

        for (int index = 0; index < tests.size(); index++) {
            ac entry = (ac) tests.elementAt(index);
            entry.done = false;
            entry.status = 0;
        }

        System.out.println("Start of run");
        for (int index = 0; index < tests.size(); index++) {
            ac entry = (ac) tests.elementAt(index);
            if (entry._763) {
                long score = entry.percent(runTest(index));
                String marker = entry._759 + ": score = " + score;
                System.out.println(marker);
                if (score == 0L)
                    continue;
                entry.status = (int) score;
                if (score > 0L) {
                    entry.done = true;
                    _918.scores[index] = score;
                }
            }
        }
        System.out.println("End of run");
    }

    public long runTest(int index) {
        lc test = createTest(index);
        if (test == null) {
            System.out.println("runTest: createTest(" + index + ") FAILED");
            return 0L;
        }
        return test.measure(index);
    }

    public lc createTest(int index) {
        ac entry = (ac) tests.elementAt(index);
        switch (index) {
            default:
                break;

            case 0:
                return new bc(entry._759, index, entry._760);

            case 1:
                return new z(entry._759, index, entry._760);

            case 2:
                return new db(entry._759, index, entry._760);

            case 3:
                return new FftTest(entry._759, index, entry._760);

            case 4:
                return new fb(entry._759, index, entry._760);

            case 5:
                return new VectorTest(entry._759, index, entry._760);

            case 6:
                return new StackTest(entry._759, index, entry._760);

            case 7:
                return new LinesTest(entry._759, index, entry._760);

            case 8:
                return new RectanglesBenchmark(entry._759, index, entry._760);

            case 9:
                return new RoundRectTest(entry._759, index, entry._760);

            case 10:
                return new ArcsTest(entry._759, index, entry._760);

            case 11:
                return new OvalsTest(entry._759, index, entry._760);

            case 12:
                return new PolygonTest(entry._759, index, entry._760);

            case 13:
                return new TextTest(entry._759, index, entry._760);

            case 14:
                return new u(entry._759, index, entry._760);

            case 15:
                return new XorTest(entry._759, index, entry._760);

            case 16:
                return new e(entry._759, index, entry._760);
        }
        return null;
    }

    private void createSystem() {
        _918 = new SystemInfo(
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

    public void _224() {
        createSystem();
        runAll();
    }
}
