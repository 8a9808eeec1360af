/*
 * setup builds fresh workload helpers, two TestSlot arrays and two short arrays, and shows a
 * status window, so execute and cleanup depend on it running first. execute prepares the data,
 * runs batches of runPasses on the same objects until RUN_MILLIS has elapsed, then folds fields
 * from each helper into the static checksum; cleanup closes the window.
 */
package jaltalor.JMark;

import java.awt.Frame;

/**
 * Timed benchmark that repeatedly calls ProcessorWorkload.runPasses on two 80-slot arrays of
 * TestSlot for a fixed wall-clock period of RUN_MILLIS.
 */
public class ProcessorTest extends Benchmark {
    static final short NUM_SLOTS = 80;
    static final short NUM_PARTS = 80;
    /**
     * Sixty seconds; each execute runs at least this long.
     */
    private final int RUN_MILLIS = 60000;

    static short shortCounter = 0;
    int counter = 0;
    static long checksum = 0;

    ProcessorWorkload workload;
    LzEncoder encoder;
    DateStepper dateStepper;
    ExpressionParser parser;
    PhonemeConverter converter;
    TestSlot[] arrayA;
    TestSlot[] arrayB;
    short[] shortsA;
    short[] shortsB;
    Frame frame;

    ProcessorTest() {
    }

    public ProcessorTest(String name, int units, int time) {
        super(name, units, time);
    }

    public long execute() {
        long elapsedMillis = 0;
        long result = 0;

        // runPasses runs once before startTime is taken, so its first call is not timed. prepare
        // runs both before and after that call.
        workload.prepare(encoder, arrayA, arrayB, shortsA, shortsB);
        workload.runPasses(encoder, dateStepper, parser, converter, arrayA, arrayB);
        long startTime = System.currentTimeMillis();
        workload.prepare(encoder, arrayA, arrayB, shortsA, shortsB);

        // Benchmark.timer brackets only the batched loop, not the first runPasses call.
        Benchmark.timer.clear();
        Benchmark.timer.start();

        // Elapsed time is checked only after each batch of 1000 calls, so the run overshoots
        // RUN_MILLIS by up to one batch and the result is always a multiple of 1000.
        while (elapsedMillis < RUN_MILLIS) {
            for (int i = 0; i < 1000; i++) {
                workload.runPasses(encoder, dateStepper, parser, converter, arrayA, arrayB);
            }
            result += 1000;
            elapsedMillis = System.currentTimeMillis() - startTime;
        }

        Benchmark.timer.stop();

        // Sums end-state values from the workload, encoder, stepper, parser, converter and the
        // first slots of both arrays into the static checksum after timing stops.
        checksum = workload.maxSlot +
            LzEncoder.checksum +
            dateStepper._479 +
            parser.position +
            converter.skipCount +
            arrayA[0].code +
            arrayB[0].value;
        return result;
    }

    public boolean setup(int c) {
        workload = new ProcessorWorkload();
        encoder = new LzEncoder();
        dateStepper = new DateStepper();
        parser = new ExpressionParser();
        converter = new PhonemeConverter();
        arrayA = new TestSlot[NUM_SLOTS];
        arrayB = new TestSlot[NUM_SLOTS];
        // shortsA and shortsB start zero-filled and are passed only to prepare.
        shortsA = new short[NUM_SLOTS];
        shortsB = new short[NUM_SLOTS];

        int i;
        for (i = 0; i < NUM_SLOTS; i++) {
            arrayA[i] = new TestSlot();
        }

        for (i = 0; i < NUM_SLOTS; i++) {
            arrayB[i] = new TestSlot();
        }

        frame = new StatusWindow("Processor");
        frame.show();
        // Pauses 100 ms after showing the window; an interrupt just ends the pause early.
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

    public void reportError(String s) {
    }
}
