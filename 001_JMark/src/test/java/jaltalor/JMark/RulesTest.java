/*
 * Checks the small rules the screens and tests rely on: text wrapping against font metrics,
 * inclusive region hit-testing, complex arithmetic, leap years and day stepping, prime generation,
 * the encoder's buffer across runs, expression parsing and the phoneme converter's tone handling.
 * Each test builds its objects directly and calls them on the test thread, without the applet. The
 * fake FontMetrics makes every width ten pixels per character, so the wrap widths can be worked
 * out by hand.
 */
package jaltalor.JMark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.util.NoSuchElementException;
import org.junit.Test;

/** The rules the screens and the tests rest on. */
public class RulesTest {
    /** Ten pixels a character. */
    private static final FontMetrics METRICS = new FontMetrics(new Font("Monospaced", Font.PLAIN, 10)) {
        public int stringWidth(String text) {
            return 10 * text.length();
        }
    };

    @Test
    public void textWrapperBreaksBeforeTheWidthIsReached() {
        // At width 80, "aaa bbb" (70) fits but adding " ccc" (110) does not, so the text wraps
        // into three lines.
        TextWrapper wrapper = new TextWrapper(METRICS, "aaa bbb ccc  dddd", 80);
        assertEquals(3, wrapper.countLines());
        assertEquals("aaa bbb", wrapper.nextLine());
        assertEquals("ccc", wrapper.nextLine());               // "ccc dddd" is exactly 80
        assertTrue(wrapper.hasNextLine());
        assertEquals("dddd", wrapper.nextLine());
        assertFalse(wrapper.hasNext());
        try {
            // Asking for a line after the last one must throw NoSuchElementException.
            wrapper.nextLine();
            assertTrue("no line left", false);
        } catch (NoSuchElementException e) {
        }
        // A 10-character word is 100 pixels, wider than 80: an empty line comes first, then the
        // word alone on its own line.
        wrapper = new TextWrapper(METRICS, "aaaaaaaaaa b", 80);
        assertEquals("", wrapper.nextLine());                  // a word wider than the line
        assertEquals("aaaaaaaaaa", wrapper.nextLine());
        assertEquals("b", wrapper.nextLine());
    }

    @Test
    public void regionContainsItsEdges() {
        // Both edges are inside: x runs from 93 to 479 and y from 126 to 143.
        Region region = new Region("Threads", 93, 126, 17, 386);    // height before width
        assertTrue(region.contains(93, 126));
        assertTrue(region.contains(93 + 386, 126 + 17));
        assertFalse(region.contains(92, 130));
        assertFalse(region.contains(100, 126 + 18));
        assertFalse(region.contains(93 + 387, 130));
        assertFalse(region.contains(100, 125));
    }

    private static void assertComplex(double re, double im, Complex value) {
        assertEquals(re, value.re, 1e-9);
        assertEquals(im, value.im, 1e-9);
    }

    @Test
    public void complexArithmetic() {
        assertComplex(4, 6, Complex.add(new Complex(1, 2), new Complex(3, 4)));
        // The same call a second time must give the same value, so the static methods keep nothing
        // between calls.
        assertComplex(4, 6, Complex.add(new Complex(1, 2), new Complex(3, 4))); // nothing carried over
        assertComplex(-2, -2, Complex.subtract(new Complex(1, 2), new Complex(3, 4)));
        assertComplex(-2, -2, Complex.subtract(new Complex(1, 2), new Complex(3, 4)));
        // (2 + i)² = 4 + 4i - 1 = 3 + 4i, and the root of -4 is taken as 2i.
        assertComplex(2, 1, Complex.sqrt(new Complex(3, 4)));
        assertComplex(0, 2, Complex.sqrt(new Complex(-4, 0)));
        assertComplex(1, Math.PI / 2, Complex.log(new Complex(0, Math.E)));
        // (1 + 2i)(1 - i) / 2 = (3 + i) / 2.
        assertComplex(1.5, 0.5, Complex.divide(new Complex(1, 2), new Complex(1, 1)));
        assertComplex(-1, 0, Complex.exp(new Complex(0, Math.PI)));
        assertComplex(-15, 5, Complex.multiply(Complex.multiply(new Complex(1, 2), new Complex(3, 4)), new Complex(1, 1)));
        assertComplex(Math.cos(1) * Math.cosh(1), -Math.sin(1) * Math.sinh(1), Complex.cos(new Complex(1, 1)));
        assertComplex(Math.PI / 6, 0, Complex.asin(new Complex(0.5, 0)));
        // 2i divided by 2 is i, and asin(i) = i·ln(1 + √2).
        assertComplex(0, Math.log(1 + Math.sqrt(2)), Complex.divideThenAsin(new Complex(0, 2), new Complex(2, 0)));
    }

    @Test
    public void leapYearsFollowTheFourHundredYearRule() {
        DateStepper stepper = new DateStepper();
        short[] years = { 1900, 2000, 1996, 1999, 2100, 2400 };
        int[] leap = { 0, 1, 1, 0, 0, 1 };
        for (int i = 0; i < years.length; i++) {
            // Both versions must agree: 1900 and 2100 are not leap years, while 2000 and 2400 are.
            assertEquals("" + years[i], leap[i], stepper.isLeapYear(years[i]));
            assertEquals("" + years[i], leap[i], stepper.isLeapYearAlt(years[i]));
        }
    }

    /** Steps back one day from the first of the month. */
    private static DateStepper dayBefore(int month, int year) {
        DateStepper stepper = new DateStepper();
        // These are static, so each call overwrites the date the previous one set.
        DateStepper.savedDay = 1;
        DateStepper.savedMonth = month;
        DateStepper.currentYear = (short) year;
        stepper.adjust(-1, 0, 0, -1, 0, 0, stepper);
        return stepper;
    }

    @Test
    public void retreatBorrowsTheLengthOfThePreviousMonth() {
        // From the 1st of May 2001 the day before is April 30; from the 1st of March it is the
        // 29th in 2000 but the 28th in 2100.
        DateStepper april = dayBefore(5, 2001);
        assertEquals(30, april.day);
        assertEquals(4, april.month);
        assertEquals(29, dayBefore(3, 2000).day);
        assertEquals(28, dayBefore(3, 2100).day);
        // Stepping back from January 1 also borrows a year, giving December 31, 2000.
        DateStepper december = dayBefore(1, 2001);
        assertEquals(31, december.day);
        assertEquals(12, december.month);
        assertEquals(2000, december.year);
    }

    @Test
    public void primeThreadStoresOnlyPrimesInEveryRound() {
        ThreadsTest owner = new ThreadsTest("Threads", 4, 0);
        PrimeThread worker = new PrimeThread(owner);
        // run is called directly on the test thread, and one finished round counts once.
        worker.run();
        assertEquals(1, owner.finishedCount);
        long candidate = 1;
        // Each stored value must be the next prime after the one before, starting from 2, so no
        // composite gets in and no prime is skipped.
        for (long prime : worker.primes) {
            do {
                candidate++;
            } while (!isPrime(candidate));
            assertEquals(candidate, prime);
        }
    }

    private static boolean isPrime(long value) {
        for (long d = 2; d * d <= value; d++) {
            if (value % d == 0) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void encoderKeepsItsDataForALaterRun() {
        new LzEncoder().init();
        // A second init on the static buffer, as a second Go would do, must still leave every char
        // between 30 and 32.
        new LzEncoder().init();                                  // the Processor's next Go
        for (char value : LzEncoder.buffer) {
            assertTrue("value " + (int) value, value >= 30 && value <= 32);
        }
    }

    private static int evaluate(String expression, int evaluate) {
        // Expressions must fit in 24 chars, and the rest of the buffer is left as zero chars.
        char[] text = new char[24];
        expression.getChars(0, expression.length(), text, 0);
        return new ExpressionParser().evaluateExpression(text, evaluate);
    }

    @Test
    public void parserEvaluatesByPrecedenceAndFailsOnBadInput() {
        assertEquals(14, evaluate("2+3*4", 1));
        // 27 / 7 gives 3 in integer division, and 3 + 43 = 46; 8-3-2 groups from the left to give
        // 3.
        assertEquals(46, evaluate("27/7+43", 1));
        assertEquals(3, evaluate("8-3-2", 1));
        assertEquals(182, evaluate("7*(43-17)", 1));            // ends on a close parenthesis
        assertEquals(10, evaluate("(7-2)+5", 1));               // an operator after one
        // (23 + 4) / 2 = 13, truncated.
        assertEquals(13, evaluate("((2+3*7)+4)/2", 1));
        assertEquals(75, evaluate("(3+12)*(7-2)", 1));
        // With 0 as the second argument, the same text gives 1 instead of 14.
        assertEquals(1, evaluate("2+3*4", 0));
        // A doubled operator and an empty buffer both give -1.
        assertEquals(-1, evaluate("2++3", 1));
        assertEquals(-1, evaluate("", 1));
    }

    private static PhonemeConverter convert(String word) {
        PhonemeConverter converter = new PhonemeConverter();
        TestSlot[] words = { new TestSlot() };
        // The word is copied into the start of the slot's description buffer.
        word.getChars(0, word.length(), words[0].description, 0);
        converter.process(0, words, new TestSlot[] { new TestSlot() });
        return converter;
    }

    @Test
    public void phonemeConverterEndsTheWordAtItsLastTone() {
        assertEquals(2, convert("brgy").mode);          // no vowel: buffered
        PhonemeConverter converter = convert("spre'u'i");
        assertEquals(1, converter.mode);                           // no letter after the tones
        assertEquals(130, converter.trailTone);
    }

    @Test
    public void polygonPickLeansToTheEdgesTheMixLacks() {
        PolygonTest test = new PolygonTest("Polygons", 4, 0);
        // Forty points, all at the origin.
        Point[] points = new Point[40];
        for (int i = 0; i < points.length; i++) {
            points[i] = new Point();
        }
        // 6 horizontal, no vertical and 6 diagonal edges so far: 30% vertical ones are missing
        assertEquals(4, test.pickTemplate(points, 4, 6, 0, 6, 0.3, 0.3, 0.4));
        // Template 4 adds two vertical edges and no horizontal ones.
        assertEquals(0, test.shapes[test.lastShape].horizontal);
        assertEquals(2, test.shapes[test.lastShape].vertical);
    }
}
