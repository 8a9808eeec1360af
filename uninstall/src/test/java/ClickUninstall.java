/*
 * Starts uninstall with no arguments in this JVM, then polls the open AWT frames for a showing one
 * holding a button whose label equals the first argument, and fires an action event on that button
 * from the event dispatch thread. If no such button turns up after 200 polls 50 ms apart, about
 * ten seconds, the process exits with status 3.
 */
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;

/**
 * Runs uninstall in GUI mode in this JVM and presses the button its window offers under the label
 * given as the first argument, as a user would.
 */
public class ClickUninstall {
    public static void main(String[] args) throws Exception {
        uninstall.main(new String[0]);
        for (int tries = 0; tries < 200; tries++) {
            for (Frame frame : Frame.getFrames()) {
                Button button = find(frame, args[0]);
                if (frame.isShowing() && button != null) {
                    // Posting the event to the event queue makes the button's listeners run on the
                    // AWT thread, as a real click would.
                    EventQueue.invokeLater(() -> button.dispatchEvent(
                            new ActionEvent(button, ActionEvent.ACTION_PERFORMED, args[0])));
                    return;
                }
            }
            Thread.sleep(50);
        }
        System.exit(3);
    }

    /**
     * Depth-first search through nested containers that returns the first matching button, or
     * null.
     */
    private static Button find(Container container, String label) {
        for (Component component : container.getComponents()) {
            if (component instanceof Button && label.equals(((Button) component).getLabel())) {
                return (Button) component;
            }
            if (component instanceof Container) {
                Button button = find((Container) component, label);
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }
}
