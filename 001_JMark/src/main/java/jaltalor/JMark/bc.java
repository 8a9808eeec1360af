package jaltalor.JMark;

import java.awt.Frame;

/**
 * Timed benchmark that repeatedly calls sb._125 on two 80-slot arrays of p for a fixed wall-clock
 * period of RUN_MILLIS.
 */
public class bc extends lc {
    static final short NUM_SLOTS = 80;
    static final short NUM_PARTS = 80;
    private final int RUN_MILLIS = 60000;

    static short shortCounter = 0;
    int counter = 0;
    static long checksum = 0;

    sb sbBench;
    rb rbBench;
    DateStepper qbBench;
    pb pbBench;
    ob obBench;
    p[] arrayA;
    p[] arrayB;
    short[] shortsA;
    short[] shortsB;
    Frame frame;

    bc() {
    }

    public bc(String name, int flags, int size) {
        super(name, flags, size);
    }

    public long execute() {
        long elapsedMillis = 0;
        long prevMillis = 0;
        long result = 0;
        sb s = sbBench;
        rb t = rbBench;
        DateStepper r = qbBench;

        // _125 runs once before startTime is taken, so its first call is not timed. _127 runs both
        // before and after that call.
        s._127(t, arrayA, arrayB, shortsA, shortsB);
        s._125(t, r, pbBench, obBench, arrayA, arrayB);
        long startTime = System.currentTimeMillis();
        s._127(t, arrayA, arrayB, shortsA, shortsB);

        lc.timer.clear();
        lc.timer.start();

        // The clock is checked only after each batch of 1000 calls, so a run can go past
        // RUN_MILLIS by up to one batch. The result is always a multiple of 1000.
        while (elapsedMillis < RUN_MILLIS) {
            for (int i = 0; i < 1000; i++) {
                s._125(t, r, pbBench, obBench, arrayA, arrayB);
            }
            result += 1000;
            elapsedMillis = System.currentTimeMillis() - startTime;
        }

        lc.timer.stop();

        // Fields from every object the loop touched are combined into a static, which gives the
        // loop's results a use outside this method.
        checksum = s.maxSlot +
            rb.checksum +
            r._479 +
            pbBench.position +
            obBench.skipCount +
            arrayA[0]._106 +
            arrayB[0]._107;
        return result;
    }

    public boolean setup(int c) {
        sbBench = new sb();
        rbBench = new rb();
        qbBench = new DateStepper();
        pbBench = new pb();
        obBench = new ob();
        arrayA = new p[NUM_SLOTS];
        arrayB = new p[NUM_SLOTS];
        shortsA = new short[NUM_SLOTS];
        shortsB = new short[NUM_SLOTS];

        int i;
        for (i = 0; i < NUM_SLOTS; i++) {
            arrayA[i] = new p();
        }

        for (i = 0; i < NUM_SLOTS; i++) {
            arrayB[i] = new p();
        }

        frame = new d("Processor");
        // The 100 ms pause after show() gives the frame time to appear. An interrupt only ends the
        // pause early.
        frame.show();
        try {
            Thread.sleep(100L);
        } catch (InterruptedException e) {
        }

        return true;
    }

    /**
     * Depends on setup having created frame.
     */
    public boolean cleanup() {
        frame.setVisible(false);
        frame.dispose();
        System.gc();
        return true;
    }

    public void _145(String s) {
    }
}
