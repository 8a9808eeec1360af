package jaltalor.JMark;

import java.awt.Frame;
import java.util.Random;

/**
 * Same complex-arithmetic workload as cb, exposed through lc: set up with setup, run with execute,
 * tear down with cleanup.
 */
class db extends lc {
    Random random;
    Frame frame;
    final int valueCount = 1200;
    c[] values;

    c randomComplex() {
        return new c(random.nextDouble(), random.nextDouble());
    }

    public db(String name, int flags, int size) {
        super(name, flags, size);
    }

    public boolean setup(int mode) {
        // Fixed seed 12345 gives identical inputs on every run.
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
        boolean r = true;
        long result = 0;

        while (r) {
            c temp;
            // 1200 divides by 4, so every value is read. Results are discarded.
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

            // The bound valueCount-5 stops i at 1190, so values 1195 to 1199 are skipped and 239
            // groups run.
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

            result++;

            // Checked once per full pass, so at least one pass always runs.
            if (timeExpired(duration)) {
                r = false;
            }
        }

        // One pass returns 1,000,000. The arithmetic is done in long because result is long.
        return (result * 1000 * 1000);
    }
}
