/*
 * Complex arithmetic benchmark that loops over 1200 seeded random values until Benchmark's time
 * limit passes. setup must come first, execute runs whole passes of division, square root,
 * multiply-add chains and transcendental functions, and cleanup disposes the status window. The
 * score is the pass count times one million.
 */
package jaltalor.JMark;

import java.awt.Frame;
import java.util.Random;

class ComplexBenchmark extends Benchmark {
    Random random;
    Frame frame;
    final int valueCount = 1200;
    Complex[] values;

    Complex randomComplex() {
        return new Complex(random.nextDouble(), random.nextDouble());
    }

    public ComplexBenchmark(String name, int units, int time) {
        super(name, units, time);
    }

    /**
     * Must run before execute and cleanup, since it creates values and frame.
     */
    public boolean setup(int mode) {
        // Seed 12345 makes the array identical between runs and between this class and
        // ComplexArithmeticTest.
        random = new Random(12345L);
        values = new Complex[valueCount];
        for (int i = 0; i < valueCount; i++) {
            values[i] = randomComplex();
        }
        frame = new StatusWindow("Complex Arithmetic");
        frame.show();
        return true;
    }

    /**
     * Hides and disposes the window made by setup, then asks the JVM to collect garbage.
     */
    public boolean cleanup() {
        frame.setVisible(false);
        frame.dispose();
        System.gc();
        return true;
    }

    public long execute() {
        boolean stillRunning = true;
        long loopCount = 0;

        // Each iteration is one full pass over values; loopCount counts passes.
        while (stillRunning) {
            Complex temp;
            // i runs 0 to 1196 in steps of four, covering every value once.
            for (int i = 0; i < valueCount - 3; i += 4) {
                Complex a = values[i];
                Complex b = values[i + 1];
                Complex d = values[i + 2];
                Complex d2 = values[i + 3];
                temp = Complex.divide(Complex.multiply(a, b), Complex.add(d, d2));
            }

            for (int i = 0; i < valueCount - 3; i += 4) {
                Complex a = values[i];
                Complex b = values[i + 1];
                Complex d = values[i + 2];
                Complex e = values[i + 3];
                temp = Complex.subtract(Complex.multiply(a, a), Complex.multiply(b, b));
                temp = Complex.sqrt(temp);
            }

            // Bound valueCount - 5 leaves indices 1195 to 1199 out of this pass.
            for (int i = 0; i < valueCount - 5; i += 5) {
                Complex c1 = values[i];
                Complex c2 = values[i + 1];
                Complex c3 = values[i + 2];
                Complex c4 = values[i + 3];
                Complex c5 = values[i + 4];
                temp = Complex.multiply(Complex.multiply(c2, c1), c1);
                temp = Complex.multiply(temp, c1);

                Complex temp2 = Complex.multiply(c3, c1);
                temp2 = Complex.multiply(temp2, c1);
                temp2 = Complex.add(temp, temp2);

                temp = Complex.multiply(c4, c1);
                temp = Complex.add(temp2, temp);
                temp = Complex.add(temp, c5);
            }

            for (int i = 0; i < valueCount - 3; i += 4) {
                Complex c1 = values[i];
                Complex c2 = values[i + 1];
                Complex c3 = values[i + 2];
                Complex c4 = values[i + 3];
                temp = Complex.cos(c1);
                temp = Complex.sin(c2);
                temp = Complex.tan(c3);
                temp = Complex.log(c4);

                temp = Complex.cosh(c1);
                temp = Complex.sinh(c2);
                temp = Complex.tanh(c3);
                temp = Complex.exp(c4);
            }

            loopCount++;

            // The time check happens only between passes, so a pass is never cut short.
            if (timeExpired(duration)) {
                stillRunning = false;
            }
        }

        // Example: 3 passes score 3,000,000.
        return (loopCount * 1000L * 1000L);
    }
}
