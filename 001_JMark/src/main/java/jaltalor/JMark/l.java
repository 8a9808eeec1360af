package jaltalor.JMark;

/**
 * Holds two chars as the public fields _86 and _87.
 */
public class l extends bc {
    public char _86;

    public char _87;
}
