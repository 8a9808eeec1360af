/*
 * The codes run from -1 (unset) through 3 and are plain int constants with no behaviour.
 */
package jaltalor.JMark;

/**
 * Named GUI state codes.
 */
public final class GuiState
{
    public static final int STATE_UNSET = -1;
    public static final int STATE_INITIAL  = 0;
    public static final int STATE_FIRST = 1;
    public static final int STATE_SECOND = 2;
    public static final int STATE_THIRD = 3;
}
