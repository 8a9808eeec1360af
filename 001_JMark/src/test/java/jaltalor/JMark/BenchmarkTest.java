/*
 * Checks that each benchmark yields a positive score through measure, that measure converts a raw
 * result by unit type, and that the section timer leaves out paused time such as MixInputStream
 * refills. Several tests use the static Benchmark.timer, so each clears and starts it before
 * timing anything. The remaining tests cover percent truncation, the stack score going past the
 * int range and polygon templates staying unchanged.
 */
package jaltalor.JMark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Polygon;
import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import org.junit.Test;

/** The timed tests, the timer they share and the conversions of their results. */
public class BenchmarkTest {
    /**
     * Every test TestStore.createTest makes scores through its own hooks. The Processor test (0) runs a
     * fixed 60 s and is scored by the Go test of AppletTest.
     */
    @Test
    public void everyTestScoresPositiveThroughItsOwnHooks() throws Exception {
        // Makes sure the shared applet is up before the tests are built and measured.
        AppletHost.start();
        for (int index = 1; index < 17; index++) {
            Benchmark test = new TestStore().createTest(index);
            // Cut from the registered 30000 to 500 so the sixteen tests finish quickly.
            test.duration = 500;
            long score = test.measure(index);
            assertTrue(test.name + " measured", test.measured);
            assertTrue(test.name + " scored " + score, score > 0);
        }
    }

    @Test
    public void polygonsTakeTheirHeightFromUntouchedShapes() {
        PolygonTest test = new PolygonTest("Polygons", 4, 0);
        // setup followed by cleanup must leave the shape templates as buildShapes first makes
        // them, which the point-by-point check against a freshly built test confirms.
        test.setup(4);
        test.cleanup();
        PolygonTest fresh = new PolygonTest("Polygons", 4, 0);
        fresh.buildShapes();
        for (int j = 0; j < fresh.shapeCount; j++) {
            for (int i = 0; i < fresh.shapes[j].sides; i++) {
                assertEquals("shape " + j, fresh.shapes[j].points[i], test.shapes[j].points[i]);
            }
        }
        for (Polygon polygon : test.polygons) {
            assertTrue("height " + polygon.getBounds().height, polygon.getBounds().height < 40);
        }
    }

    @Test
    public void stackScoresManyRoundsWithoutOverflow() {
        StackTest test = new StackTest("Stack", 5, 0);
        test.items = new StringTable(10, 30);
        test.itemCount = 10;
        test.duration = 300;
        // execute is timed by the static timer, so it is cleared and started around the call here.
        Benchmark.timer.clear();
        Benchmark.timer.start();
        long score = test.execute();
        Benchmark.timer.stop();
        // score / 1000000 > 2147 means a score of at least 2148000000, which is more than
        // Integer.MAX_VALUE (2147483647), so the score must stay in long arithmetic.
        assertTrue("score " + score, score / 1000000 > 2147);
    }

    /** A test whose execute takes 100 ms and returns the given result. */
    private static long measure(int unitType, long value) {
        // execute sleeps 100 ms, so the elapsed time is at least 100. The helper returns score
        // times elapsed, which cancels out the timing: with unit type 1, a result of 5 scores
        // about 10000000 / elapsed, roughly 100000 at 100 ms.
        Benchmark test = new Benchmark("unit test", unitType, 0) {
            public long execute() {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
                return value;
            }
        };
        long score = test.measure(1);
        assertTrue(test.measured);
        long elapsed = Benchmark.timer.elapsed();
        // The upper bound is a sanity check that the timer measured this single call and not a
        // leftover section.
        assertTrue("elapsed " + elapsed, elapsed >= 100 && elapsed < 1000);
        return score * elapsed;
    }

    @Test
    public void measureConvertsTheResultByUnitType() {
        // A result of -1 scores 0, as does 0 under unit type 4; the other checks allow 1 percent
        // for rounding by elapsed time.
        assertEquals(0, measure(1, -1));                     // failure
        assertEquals(10000000L, measure(1, 5), 10000000L / 100);
        assertEquals(0, measure(4, 0));
        assertEquals(1000000L, measure(16, 3), 1000000L / 100);
        assertEquals(5000L * 1000, measure(0, 5000), 5000L * 1000 / 100);
        assertEquals(700000L, measure(7, 700000), 700000L / 100);
    }

    @Test
    public void timerAddsSectionsAndPausesWhileTheMixfileIsRead() throws Exception {
        SectionTimer timer = new SectionTimer();
        // The second start while running and the second stop while stopped are ignored. That gives
        // two sections of about 60 and 40 ms, the 500 ms gap is left out, and startTime keeps the
        // first start.
        timer.start();
        long first = timer.startTime();
        Thread.sleep(60);
        timer.start();                                       // ignored while running
        timer.stop();
        timer.stop();                                        // ignored while stopped
        Thread.sleep(500);
        timer.start();
        Thread.sleep(40);
        timer.stop();
        assertEquals(2, timer.getSectionCount());
        assertEquals(first, timer.startTime());
        assertEquals(timer.getSectionTime(0) + timer.getSectionTime(1), timer.elapsed());
        assertTrue(timer.elapsed() >= 100 && timer.elapsed() < 500);
        timer.clear();
        assertEquals(0, timer.elapsed());
        assertEquals(0, timer.getSectionCount());
        assertFalse(timer.isRunning());

        // Every read call on this stream sleeps 100 ms before returning data.
        InputStream slow = new FilterInputStream(new ByteArrayInputStream(new byte[100000])) {
            public int read(byte[] b, int off, int len) throws IOException {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
                return super.read(b, off, len);
            }
        };
        Benchmark.timer.clear();
        Benchmark.timer.start();
        InputStream mix = new MixInputStream(slow, 50000);
        byte[] all = new byte[100000];
        assertEquals(100000, mix.read(all, 0, all.length));
        Benchmark.timer.stop();
        assertTrue("the refills are not timed: " + Benchmark.timer.elapsed(), Benchmark.timer.elapsed() < 200);
        // Three sections mean the timer was stopped and restarted twice during the read, so the
        // sleeps in the underlying stream stay out of elapsed.
        assertEquals(3, Benchmark.timer.getSectionCount());
    }

    @Test
    public void percentTruncatesAgainstTheReference() {
        // 37 * 100 / 200 = 18.5, truncated to 18; 300 gives 150, since percent has no upper bound.
        assertEquals(18, new TestResult("test", 0, 200L).percent(37));
        assertEquals(150, new TestResult("test", 0, 200L).percent(300));
    }
}
