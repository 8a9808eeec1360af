package jaltalor.JMark;

public class sb extends bc {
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
    public char[] _521 = new char[12];
    long seed = 7L;
    static int _506 = 1000;
    static int _508;
    static int _505;
    static int _507;
    static int mode;
    static int passes;

    public void _125(rb rbRunner, DateStepper qbRunner, pb pbRunner, ob obRunner, p[] items, p[] otherItems) {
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
            rbRunner.encode();
            qbRunner.generate(qbRunner);
            obRunner.step(items, otherItems);
            pbRunner._84(otherItems);
        }
    }

    // Linear congruential generator, yields values in 0..32767
    public short nextRandom() {
        seed = seed * 1103515245L + 12345L;
        return (short) (int) (seed / 65536L & 0x7fffL);
    }

    public void _127(rb rbRunner, p[] items, p[] otherItems, short[] orderA, short[] orderB) {
        seed = 7L;
        initData(items, otherItems, orderA, orderB);
        seed = 7L;
        rbRunner.init();
        bc.shortCounter = (short) items[0]._105.length;
    }

    public void initData(p[] items, p[] otherItems, short[] orderA, short[] orderB) {
        spanA = 4;
        spanB = 6;
        spanC = 6;
        spanD = 2;
        for (short i = 0; i < 80; i++) {
            orderA[i] = i;
        }

        for (short i = 0; i < 80; i++) {
            orderB[i] = i;
        }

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

        seed = 7L;
        for (short i = 0; i < 80; i++) {
            short len = (short) (nextRandom() % 10 + 20);
            short j;
            for (j = 0; j < len; j++) {
                items[i]._102[j] = (char) (28 + nextRandom() % 60);
            }
            items[i]._102[j] = '\0';
            short len2 = (short) (nextRandom() % 5 + 9);
            short k;
            for (k = 0; k < len2; k++) {
                items[i]._103[k] = (char) (28 + nextRandom() % 60);
            }
            items[i]._103[k] = '\0';
            switch ((short) (nextRandom() % 31)) {
                case 0:
                    copyString(items[i]._104, "bsgrubs");
                    break;

                case 1:
                    copyString(items[i]._104, "spre\\'u\\'i");
                    break;

                case 2:
                    copyString(items[i]._104, "bshogs");
                    break;

                case 3:
                    copyString(items[i]._104, "snyongs");
                    break;

                case 4:
                    copyString(items[i]._104, "dbyings");
                    break;

                case 5:
                    copyString(items[i]._104, "sgrigs");
                    break;

                case 6:
                    copyString(items[i]._104, "brnyas");
                    break;

                case 7:
                    copyString(items[i]._104, "gzigs");
                    break;

                case 8:
                    copyString(items[i]._104, "tshogs");
                    break;

                case 9:
                    copyString(items[i]._104, "thems");
                    break;

                case 10:
                    copyString(items[i]._104, "msdongs");
                    break;

                case 11:
                    copyString(items[i]._104, "klod");
                    break;

                case 12:
                    copyString(items[i]._104, "rgyums");
                    break;

                case 13:
                    copyString(items[i]._104, "\\'jigs");
                    break;

                case 14:
                    copyString(items[i]._104, "ljin");
                    break;

                case 15:
                    copyString(items[i]._104, "smegs");
                    break;

                case 16:
                    copyString(items[i]._104, "");
                    break;

                case 17:
                    copyString(items[i]._104, "\\'dzems");
                    break;

                case 18:
                    copyString(items[i]._104, "gshongs");
                    break;

                case 19:
                    copyString(items[i]._104, "hrol");
                    break;

                case 20:
                    copyString(items[i]._104, "");
                    break;

                case 21:
                    copyString(items[i]._104, "\\'phyis");
                    break;

                case 22:
                    copyString(items[i]._104, "gcags");
                    break;

                case 23:
                    copyString(items[i]._104, "gshin");
                    break;

                case 24:
                    copyString(items[i]._104, "pags");
                    break;

                case 25:
                    copyString(items[i]._104, "mcher");
                    break;

                case 26:
                    copyString(items[i]._104, "mtshubs");
                    break;

                case 27:
                    copyString(items[i]._104, "spad");
                    break;

                case 28:
                    copyString(items[i]._104, "");
                    break;

                case 29:
                    copyString(items[i]._104, "gsum");
                    break;

                default:
                    copyString(items[i]._104, "sangs");
                    break;
            }
            items[i]._106 = (short) (66 - nextRandom() % 133);
            items[i]._107 = (short) (1 + nextRandom() % 1000);
            items[i]._108 = (short) (1 + nextRandom() % 79);
            items[i]._110 = (short) (1 + nextRandom() % 6);
        }

        for (short i = 0; i < 80; i++) {
            short len = (short) (nextRandom() % 10 + 20);
            short j;
            for (j = 0; j < len; j++) {
                otherItems[i]._102[j] = (char) (28 + nextRandom() % 60);
            }
            otherItems[i]._102[j] = '\0';
            short len2 = (short) (nextRandom() % 5 + 9);
            short k;
            for (k = 0; k < len2; k++) {
                otherItems[i]._103[k] = (char) (28 + nextRandom() % 60);
            }
            otherItems[i]._103[k] = '\0';
            switch ((short) (nextRandom() % 31)) {
                case 0:
                    copyString(otherItems[i]._104, "bsgrubs");
                    break;

                case 1:
                    copyString(otherItems[i]._104, "spre'u'i");
                    break;

                case 2:
                    copyString(otherItems[i]._104, "bshogs");
                    break;

                case 3:
                    copyString(otherItems[i]._104, "snyongs");
                    break;

                case 4:
                    copyString(otherItems[i]._104, "dbyings");
                    break;

                case 5:
                    copyString(otherItems[i]._104, "");
                    break;

                case 6:
                    copyString(otherItems[i]._104, "");
                    break;

                case 7:
                    copyString(otherItems[i]._104, "");
                    break;

                case 8:
                    copyString(otherItems[i]._104, "tshogs");
                    break;

                case 9:
                    copyString(otherItems[i]._104, "");
                    break;

                case 10:
                    copyString(otherItems[i]._104, "msdongs");
                    break;

                case 11:
                    copyString(otherItems[i]._104, "klod");
                    break;

                case 12:
                    copyString(otherItems[i]._104, "rgyums");
                    break;

                case 13:
                    copyString(otherItems[i]._104, "'jigs");
                    break;

                case 14:
                    copyString(otherItems[i]._104, "");
                    break;

                case 15:
                    copyString(otherItems[i]._104, "smegs");
                    break;

                case 16:
                    copyString(otherItems[i]._104, "");
                    break;

                case 17:
                    copyString(otherItems[i]._104, "");
                    break;

                case 18:
                    copyString(otherItems[i]._104, "gshongs");
                    break;

                case 19:
                    copyString(otherItems[i]._104, "hrol");
                    break;

                case 20:
                    copyString(otherItems[i]._104, "");
                    break;

                case 21:
                    copyString(otherItems[i]._104, "'phyis");
                    break;

                case 22:
                    copyString(otherItems[i]._104, "");
                    break;

                case 23:
                    copyString(otherItems[i]._104, "gshin");
                    break;

                case 24:
                    copyString(otherItems[i]._104, "");
                    break;

                case 25:
                    copyString(otherItems[i]._104, "");
                    break;

                case 26:
                    copyString(otherItems[i]._104, "mtshubs");
                    break;

                case 27:
                    copyString(otherItems[i]._104, "");
                    break;

                case 28:
                    copyString(otherItems[i]._104, "");
                    break;

                case 29:
                    copyString(otherItems[i]._104, "");
                    break;

                default:
                    copyString(otherItems[i]._104, "sangs");
                    break;
            }
            switch ((short) (nextRandom() % 15)) {
                case 0:
                    copyString(otherItems[i]._105, "((2+3*7)+4)/2");
                    break;

                case 1:
                    copyString(otherItems[i]._105, "(7-2)+5");
                    break;

                case 2:
                    copyString(otherItems[i]._105, "7*(43-17)");
                    break;

                case 3:
                    copyString(otherItems[i]._105, "(2+3)*(7-5)");
                    break;

                case 4:
                    copyString(otherItems[i]._105, "3+(4*5-17)");
                    break;

                case 5:
                    copyString(otherItems[i]._105, "");
                    break;

                case 6:
                    copyString(otherItems[i]._105, "((3+7)*2)/9");
                    break;

                case 7:
                    copyString(otherItems[i]._105, "");
                    break;

                case 8:
                    copyString(otherItems[i]._105, "27/7+43");
                    break;

                case 9:
                    copyString(otherItems[i]._105, "2*(3+26)-4");
                    break;

                case 10:
                    copyString(otherItems[i]._105, "");
                    break;

                case 11:
                    copyString(otherItems[i]._105, "2+2*(3+3*2)");
                    break;

                case 12:
                    copyString(otherItems[i]._105, "(3+12)*(7-2)");
                    break;

                case 13:
                    copyString(otherItems[i]._105, "");
                    break;

                default:
                    copyString(otherItems[i]._105, "6/(4-1)");
                    break;
            }
            otherItems[i]._106 = (short) (66 - nextRandom() % 133);
            otherItems[i]._107 = (short) (1 + nextRandom() % 1000);
            otherItems[i]._108 = (short) (1 + nextRandom() % 79);
            otherItems[i]._110 = (short) (1 + nextRandom() % 6);
        }
    }

    // Copies the characters of text to the start of target without a terminator
    public void copyString(char[] target, String text) {
        text.getChars(0, text.length(), target, 0);
    }

    // Copies a '\0'-terminated char sequence, including the terminator
    public void copyChars(char[] target, char[] source) {
        int i = 0;
        do {
            target[i] = source[i];
        } while (source[i++] != '\0');
    }
}
