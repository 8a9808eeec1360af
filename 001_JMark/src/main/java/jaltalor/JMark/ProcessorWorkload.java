/*
 * Builds fixed pseudo-random test data and then drives repeated work passes over four workload
 * objects. prepare fills two 80-record arrays and two 80-entry orderings through initData, then
 * initializes the encoder and records the length of the first record's expression array in
 * ProcessorTest.shortCounter. runPasses resets its parameters and calls encode, generate, step and
 * evaluate in that order on each pass. All randomness comes from nextRandom, whose only state is
 * the seed field. The seed is reset to 7 before each sequence, so every run sees the same data.
 */
package jaltalor.JMark;

public class ProcessorWorkload extends ProcessorTest {
    public int maxSlot;
    public int baseOffset;
    public int extraA;
    public int extraB;
    public int extraC;
    public int extraD;
    public int spanD;
    public int spanC;
    public int spanB;
    public int spanA;
    public short magic;
    public char[] word = new char[12];
    /**
     * State of nextRandom. runPasses, prepare and initData each set it back to 7, so the values
     * drawn after a reset never depend on earlier calls.
     */
    long seed = 7L;
    static int slotCountdown = 1000;
    static int wordGroup;
    static int evaluationCase;
    static int wordOffset;
    static int mode;
    /**
     * Static, so its value is shared by every instance; runPasses overwrites it with 2 before
     * looping.
     */
    static int passes;

    /**
     * Resets the numeric fields, the static mode and passes, and the seed on every call, so
     * repeated calls start from the same parameters. Each pass runs the four workloads in a fixed
     * order, with the converter given both record arrays and the parser only otherItems.
     */
    public void runPasses(LzEncoder encoder, DateStepper dateStepper, ExpressionParser parser, PhonemeConverter converter, TestSlot[] items, TestSlot[] otherItems) {
        magic = 2949;
        spanA = 4;
        spanB = 6;
        spanC = 6;
        spanD = 2;
        mode = 0;
        maxSlot = 79;
        baseOffset = 0;
        seed = 7L;
        passes = 2;
        for (int pass = 0; pass < passes; pass++) {
            encoder.encode();
            dateStepper.generate(dateStepper);
            converter.step(items, otherItems);
            parser.evaluate(otherItems);
        }
    }

    // Linear congruential generator, yields values in 0..32767
    public short nextRandom() {
        // Long arithmetic wraps silently on overflow, which the generator tolerates. Starting from
        // seed 7, the new seed is 7 * 1103515245 + 12345 = 7724619060.
        seed = seed * 1103515245L + 12345L;
        // The 0x7fff mask keeps 15 bits, so the result is always 0..32767 even after seed wraps
        // negative; every "% n" of it is therefore non-negative. For seed 7724619060, the quotient
        // by 65536 is 117868, and 117868 & 0x7fff = 19564.
        return (short) (seed / 65536L & 0x7fffL);
    }

    /**
     * Order matters: the data is built first, then the seed is reset, so encoder.init draws from
     * the same starting state no matter how many values initData consumed. items[0].expression
     * must be non-null. initData writes expressions only into otherItems.
     */
    public void prepare(LzEncoder encoder, TestSlot[] items, TestSlot[] otherItems, short[] orderA, short[] orderB) {
        seed = 7L;
        initData(items, otherItems, orderA, orderB);
        seed = 7L;
        encoder.init();
        // Stores the array's length, not the length of the text held in it, narrowed to short.
        ProcessorTest.shortCounter = (short) items[0].expression.length;
    }

    /**
     * Requires orderA and orderB of length at least 80, and 80 non-null records in each record
     * array. Each name needs room for 30 chars and each unit for 14, terminator included.
     */
    public void initData(TestSlot[] items, TestSlot[] otherItems, short[] orderA, short[] orderB) {
        spanA = 4;
        spanB = 6;
        spanC = 6;
        spanD = 2;
        // Starts each ordering as the identity 0..79, so the shuffles below permute existing
        // indices rather than inventing new ones.
        for (short i = 0; i < 80; i++) {
            orderA[i] = i;
        }

        for (short i = 0; i < 80; i++) {
            orderB[i] = i;
        }

        // 160 random swaps, each using two draws (320 per array). A swap only exchanges entries,
        // so orderA stays a permutation of 0..79; when a equals b the swap changes nothing.
        for (short i = 0; i < 160; i++) {
            short a = (short) (nextRandom() % 80);
            short b = (short) (nextRandom() % 80);
            short tmp = orderA[a];
            orderA[a] = orderA[b];
            orderA[b] = tmp;
        }

        for (short i = 0; i < 160; i++) {
            short a = (short) (nextRandom() % 80);
            short b = (short) (nextRandom() % 80);
            short tmp = orderB[a];
            orderB[a] = orderB[b];
            orderB[b] = tmp;
        }

        // Resetting here makes the record contents independent of the shuffle draws above.
        seed = 7L;
        for (short i = 0; i < 80; i++) {
            // Name length is 20..29. The terminator goes at index len, so index 29 is the highest
            // written.
            short len = (short) (nextRandom() % 10 + 20);
            short j;
            for (j = 0; j < len; j++) {
                // Each character is 28 + (0..59), giving codes 28..87.
                items[i].name[j] = (char) (28 + nextRandom() % 60);
            }
            items[i].name[j] = '\0';
            // Unit length is 9..13, with the terminator at index len2 (at most 13).
            short len2 = (short) (nextRandom() % 5 + 9);
            short k;
            for (k = 0; k < len2; k++) {
                items[i].unit[k] = (char) (28 + nextRandom() % 60);
            }
            items[i].unit[k] = '\0';
            // The draw yields 0..30. Value 30 has no case of its own and falls to default.
            switch ((short) (nextRandom() % 31)) {
                case 0:
                    // copyString writes no terminator, and an empty string writes nothing.
                    // Characters past the copied text stay as they were.
                    copyString(items[i].description, "bsgrubs");
                    break;

                case 1:
                    copyString(items[i].description, "spre\\'u\\'i");
                    break;

                case 2:
                    copyString(items[i].description, "bshogs");
                    break;

                case 3:
                    copyString(items[i].description, "snyongs");
                    break;

                case 4:
                    copyString(items[i].description, "dbyings");
                    break;

                case 5:
                    copyString(items[i].description, "sgrigs");
                    break;

                case 6:
                    copyString(items[i].description, "brnyas");
                    break;

                case 7:
                    copyString(items[i].description, "gzigs");
                    break;

                case 8:
                    copyString(items[i].description, "tshogs");
                    break;

                case 9:
                    copyString(items[i].description, "thems");
                    break;

                case 10:
                    copyString(items[i].description, "msdongs");
                    break;

                case 11:
                    copyString(items[i].description, "klod");
                    break;

                case 12:
                    copyString(items[i].description, "rgyums");
                    break;

                case 13:
                    copyString(items[i].description, "\\'jigs");
                    break;

                case 14:
                    copyString(items[i].description, "ljin");
                    break;

                case 15:
                    copyString(items[i].description, "smegs");
                    break;

                case 16:
                    copyString(items[i].description, "");
                    break;

                case 17:
                    copyString(items[i].description, "\\'dzems");
                    break;

                case 18:
                    copyString(items[i].description, "gshongs");
                    break;

                case 19:
                    copyString(items[i].description, "hrol");
                    break;

                case 20:
                    copyString(items[i].description, "");
                    break;

                case 21:
                    copyString(items[i].description, "\\'phyis");
                    break;

                case 22:
                    copyString(items[i].description, "gcags");
                    break;

                case 23:
                    copyString(items[i].description, "gshin");
                    break;

                case 24:
                    copyString(items[i].description, "pags");
                    break;

                case 25:
                    copyString(items[i].description, "mcher");
                    break;

                case 26:
                    copyString(items[i].description, "mtshubs");
                    break;

                case 27:
                    copyString(items[i].description, "spad");
                    break;

                case 28:
                    copyString(items[i].description, "");
                    break;

                case 29:
                    copyString(items[i].description, "gsum");
                    break;

                default:
                    copyString(items[i].description, "sangs");
                    break;
            }
            // code is 66 minus 0..132, so it ranges over -66..66. value is 1..1000, low is 1..79
            // and step is 1..6. These four draws close each record's sequence.
            items[i].code = (short) (66 - nextRandom() % 133);
            items[i].value = (short) (1 + nextRandom() % 1000);
            items[i].low = (short) (1 + nextRandom() % 79);
            items[i].step = (short) (1 + nextRandom() % 6);
        }

        // Continues the same generator stream without a reset, so these records differ from items.
        // Each one takes one more draw than an items record because of the expression switch.
        for (short i = 0; i < 80; i++) {
            short len = (short) (nextRandom() % 10 + 20);
            short j;
            for (j = 0; j < len; j++) {
                otherItems[i].name[j] = (char) (28 + nextRandom() % 60);
            }
            otherItems[i].name[j] = '\0';
            short len2 = (short) (nextRandom() % 5 + 9);
            short k;
            for (k = 0; k < len2; k++) {
                otherItems[i].unit[k] = (char) (28 + nextRandom() % 60);
            }
            otherItems[i].unit[k] = '\0';
            // Same 0..30 selection as for items, with its own table of descriptions.
            switch ((short) (nextRandom() % 31)) {
                case 0:
                    copyString(otherItems[i].description, "bsgrubs");
                    break;

                case 1:
                    copyString(otherItems[i].description, "spre'u'i");
                    break;

                case 2:
                    copyString(otherItems[i].description, "bshogs");
                    break;

                case 3:
                    copyString(otherItems[i].description, "snyongs");
                    break;

                case 4:
                    copyString(otherItems[i].description, "dbyings");
                    break;

                case 5:
                    copyString(otherItems[i].description, "");
                    break;

                case 6:
                    copyString(otherItems[i].description, "");
                    break;

                case 7:
                    copyString(otherItems[i].description, "");
                    break;

                case 8:
                    copyString(otherItems[i].description, "tshogs");
                    break;

                case 9:
                    copyString(otherItems[i].description, "");
                    break;

                case 10:
                    copyString(otherItems[i].description, "msdongs");
                    break;

                case 11:
                    copyString(otherItems[i].description, "klod");
                    break;

                case 12:
                    copyString(otherItems[i].description, "rgyums");
                    break;

                case 13:
                    copyString(otherItems[i].description, "'jigs");
                    break;

                case 14:
                    copyString(otherItems[i].description, "");
                    break;

                case 15:
                    copyString(otherItems[i].description, "smegs");
                    break;

                case 16:
                    copyString(otherItems[i].description, "");
                    break;

                case 17:
                    copyString(otherItems[i].description, "");
                    break;

                case 18:
                    copyString(otherItems[i].description, "gshongs");
                    break;

                case 19:
                    copyString(otherItems[i].description, "hrol");
                    break;

                case 20:
                    copyString(otherItems[i].description, "");
                    break;

                case 21:
                    copyString(otherItems[i].description, "'phyis");
                    break;

                case 22:
                    copyString(otherItems[i].description, "");
                    break;

                case 23:
                    copyString(otherItems[i].description, "gshin");
                    break;

                case 24:
                    copyString(otherItems[i].description, "");
                    break;

                case 25:
                    copyString(otherItems[i].description, "");
                    break;

                case 26:
                    copyString(otherItems[i].description, "mtshubs");
                    break;

                case 27:
                    copyString(otherItems[i].description, "");
                    break;

                case 28:
                    copyString(otherItems[i].description, "");
                    break;

                case 29:
                    copyString(otherItems[i].description, "");
                    break;

                default:
                    copyString(otherItems[i].description, "sangs");
                    break;
            }
            // The draw yields 0..14. Value 14 falls to default, and cases with empty text leave
            // the expression array untouched.
            switch ((short) (nextRandom() % 15)) {
                case 0:
                    copyString(otherItems[i].expression, "((2+3*7)+4)/2");
                    break;

                case 1:
                    copyString(otherItems[i].expression, "(7-2)+5");
                    break;

                case 2:
                    copyString(otherItems[i].expression, "7*(43-17)");
                    break;

                case 3:
                    copyString(otherItems[i].expression, "(2+3)*(7-5)");
                    break;

                case 4:
                    copyString(otherItems[i].expression, "3+(4*5-17)");
                    break;

                case 5:
                    copyString(otherItems[i].expression, "");
                    break;

                case 6:
                    copyString(otherItems[i].expression, "((3+7)*2)/9");
                    break;

                case 7:
                    copyString(otherItems[i].expression, "");
                    break;

                case 8:
                    copyString(otherItems[i].expression, "27/7+43");
                    break;

                case 9:
                    copyString(otherItems[i].expression, "2*(3+26)-4");
                    break;

                case 10:
                    copyString(otherItems[i].expression, "");
                    break;

                case 11:
                    copyString(otherItems[i].expression, "2+2*(3+3*2)");
                    break;

                case 12:
                    copyString(otherItems[i].expression, "(3+12)*(7-2)");
                    break;

                case 13:
                    copyString(otherItems[i].expression, "");
                    break;

                default:
                    copyString(otherItems[i].expression, "6/(4-1)");
                    break;
            }
            // Same ranges as for items: code -66..66, value 1..1000, low 1..79, step 1..6.
            otherItems[i].code = (short) (66 - nextRandom() % 133);
            otherItems[i].value = (short) (1 + nextRandom() % 1000);
            otherItems[i].low = (short) (1 + nextRandom() % 79);
            otherItems[i].step = (short) (1 + nextRandom() % 6);
        }
    }

    // Copies the characters of text to the start of target without a terminator
    public void copyString(char[] target, String text) {
        // String.getChars throws IndexOutOfBoundsException if target is shorter than text. Nothing
        // past text.length() is written.
        text.getChars(0, text.length(), target, 0);
    }

    // Copies a '\0'-terminated char sequence, including the terminator
    public void copyChars(char[] target, char[] source) {
        // Index shared by both arrays, so the copy starts at index 0 of each.
        int i = 0;
        do {
            // The do-while copies before testing, so the '\0' itself is copied and then the loop
            // stops. A source with no '\0' runs past its end and throws
            // ArrayIndexOutOfBoundsException, as does a target shorter than the terminated text.
            target[i] = source[i];
        } while (source[i++] != '\0');
    }
}
