package jaltalor.JMark;

/**
 * GUI state codes. ResultsScreen passes CUSTOMIZE (1) and SAVE (2) to setGUIState.
 */
public final class ScreenState {
    public static final int NONE = -1;
    public static final int START = 0;
    public static final int CUSTOMIZE = 1;
    public static final int SAVE = 2;
    public static final int FINISHED = 3;

}
