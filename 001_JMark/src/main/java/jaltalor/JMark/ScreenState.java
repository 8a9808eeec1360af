package jaltalor.JMark;

/**
 * GUI state codes, the screens that JMark20.setGUIState shows.
 */
public final class ScreenState {
    public static final int NONE = -1;
    public static final int START = 0;
    public static final int CUSTOMIZE = 1;
    public static final int SAVE = 2;
    public static final int FINISHED = 3;

}
