package jaltalor.JMark;

import java.awt.Frame;
import java.util.Random;

/**
 * Complex-arithmetic benchmark over 1200 values drawn from a fixed seed, so every run works on the
 * same inputs. All results are discarded.
 */
class cb extends lc {
    Random random;
    Frame frame;
    final int valueCount = 1200;
    c[] values;

    c randomComplex() {
        return new c(random.nextDouble(), random.nextDouble());
    }

    public cb(String name, int flags, int size) {
        super(name, flags, size);
    }

    /**
     * Must run before execute and cleanup, since it creates values and frame.
     */
    public boolean setup(int mode) {
        random = new Random(12345L);
        values = new c[valueCount];
        for (int i = 0; i < valueCount; i++) {
            values[i] = randomComplex();
        }
        frame = new d("Complex Arithmetic");
        frame.show();
        return true;
    }

    public boolean cleanup() {
        frame.setVisible(false);
        frame.dispose();
        System.gc();
        return true;
    }

    public long execute() {
        boolean stillRunning = true;
        long loopCount = 0;

        while (stillRunning) {
            c temp;
            // 1200 divides by 4, so the groups of four cover every value.
            for (int i = 0; i < valueCount - 3; i += 4) {
                c a = values[i];
                c b = values[i + 1];
                c d = values[i + 2];
                c d2 = values[i + 3];
                temp = c.divide(c.multiply(a, b), c.add(d, d2));
            }

            for (int i = 0; i < valueCount - 3; i += 4) {
                c a = values[i];
                c b = values[i + 1];
                c d = values[i + 2];
                c e = values[i + 3];
                temp = c.subtract(c.multiply(a, a), c.multiply(b, b));
                temp = c.sqrt(temp);
            }

            // With a step of 5 and a bound of valueCount-5, i stops at 1190. That makes 239
            // groups, and values 1195 to 1199 are never used.
            for (int i = 0; i < valueCount - 5; i += 5) {
                c c1 = values[i];
                c c2 = values[i + 1];
                c c3 = values[i + 2];
                c c4 = values[i + 3];
                c c5 = values[i + 4];
                temp = c.multiply(c.multiply(c2, c1), c1);
                temp = c.multiply(temp, c1);

                c temp2 = c.multiply(c3, c1);
                temp2 = c.multiply(temp2, c1);
                temp2 = c.add(temp, temp2);

                temp = c.multiply(c4, c1);
                temp = c.add(temp2, temp);
                temp = c.add(temp, c5);
            }

            for (int i = 0; i < valueCount - 3; i += 4) {
                c c1 = values[i];
                c c2 = values[i + 1];
                c c3 = values[i + 2];
                c c4 = values[i + 3];
                temp = c.cos(c1);
                temp = c.sin(c2);
                temp = c.tan(c3);
                temp = c.log(c4);

                temp = c.cosh(c1);
                temp = c.sinh(c2);
                temp = c.tanh(c3);
                temp = c.exp(c4);
            }

            loopCount++;

            // The stop check runs only after a full pass, so at least one pass always completes.
            if (timeExpired(duration)) {
                stillRunning = false;
            }
        }

        // Scales passes by one million. For example, 3 passes returns 3,000,000.
        return (loopCount * 1000L * 1000L);
    }
}
