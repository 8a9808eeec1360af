/*
 * Small non-resizable frame shown while a test runs, with a bold centred line naming the test, a
 * second line saying it cannot be stopped, and a wait cursor. The constructor lays the labels out
 * in client-area coordinates; addNotify, run when the native peer is created, grows the frame by
 * the real insets and shifts every child by the left and top insets, once. Closing the window
 * hides and disposes it through a window listener.
 */
package jaltalor.JMark;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class StatusWindow extends Frame {
    /**
     * Set by the first addNotify so a later one does not grow the frame or shift the labels again.
     */
    boolean sizeAdjusted = false;
    Label titleLabel;
    Label messageLabel;

    public StatusWindow(String testName) {
        setLayout(null);
        setVisible(false);
        // With no peer yet, AWT reports zero insets here, so the size starts at 370 by 67.
        setSize(getInsets().left + getInsets().right + 370, getInsets().top + getInsets().bottom + 67);
        setCursor(new Cursor(Cursor.WAIT_CURSOR));

        titleLabel = new Label("", Label.CENTER);
        titleLabel.setBounds(getInsets().left + 14, getInsets().top + 10, 342, 21);
        titleLabel.setFont(new Font("Dialog", Font.BOLD, 12));
        add(titleLabel);

        messageLabel = new Label("This test cannot be stopped.", Label.CENTER);
        messageLabel.setBounds(getInsets().left + 14, getInsets().top + 34, 343, 21);
        messageLabel.setFont(new Font("Dialog", Font.BOLD, 12));
        add(messageLabel);

        setTitle("");
        setResizable(false);
        titleLabel.setText("The " + testName + " test is running.");
        setTitle(testName);
        setLocation(200, 200);
        // CloserF routes a close request to onClose.
        this.addWindowListener(new CloserF());
    }

    /**
     * Leaves the frame unconfigured: no labels, size, cursor or close listener.
     */
    public StatusWindow() {
    }

    public void addNotify() {
        // Size is read before super.addNotify creates the peer, so it is still the inset-free
        // size.
        Dimension d = getSize();

        super.addNotify();

        if (sizeAdjusted) {
            return;
        }

        // Example: insets 4, 4, 23, 4 turn 370 by 67 into 378 by 94 and move the title label from
        // (14, 10) to (18, 33).
        setSize(getInsets().left + getInsets().right + d.width, getInsets().top + getInsets().bottom + d.height);

        Component components[] = getComponents();

        for (int i = 0; i < components.length; i++) {
            Point p = components[i].getLocation();
            p.translate(getInsets().left, getInsets().top);
            components[i].setLocation(p);
        }

        sizeAdjusted = true;
    }

    /**
     * Hides, then disposes, releasing the native window.
     */
    void onClose(WindowEvent e) {
        this.setVisible(false);
        this.dispose();
    }

    class CloserA extends WindowAdapter {
        private final StatusWindow dialog;

        public void windowClosing(WindowEvent windowevent) {
            if (windowevent.getSource() == dialog) {
                dialog.onClose(windowevent);
            }
        }

        CloserA() {
            dialog = StatusWindow.this;
        }
    }

    class CloserB extends WindowAdapter {
        private final StatusWindow dialog;

        public void windowClosing(WindowEvent windowevent) {
            if (windowevent.getSource() == dialog) {
                dialog.onClose(windowevent);
            }
        }

        CloserB() {
            dialog = StatusWindow.this;
        }
    }

    class CloserC extends WindowAdapter {
        private final StatusWindow dialog;

        public void windowClosing(WindowEvent windowevent) {
            if (windowevent.getSource() == dialog) {
                dialog.onClose(windowevent);
            }
        }

        CloserC() {
            dialog = StatusWindow.this;
        }
    }

    class CloserD extends WindowAdapter {
        private final StatusWindow dialog;

        public void windowClosing(WindowEvent windowevent) {
            if (windowevent.getSource() == dialog) {
                dialog.onClose(windowevent);
            }
        }

        CloserD() {
            dialog = StatusWindow.this;
        }
    }

    class CloserE extends WindowAdapter {
        private final StatusWindow dialog;

        public void windowClosing(WindowEvent windowevent) {
            if (windowevent.getSource() == dialog) {
                dialog.onClose(windowevent);
            }
        }

        CloserE() {
            dialog = StatusWindow.this;
        }
    }

    class CloserF extends WindowAdapter {
        private final StatusWindow dialog;

        /**
         * Acts only when the event comes from this window.
         */
        public void windowClosing(WindowEvent windowevent) {
            if (windowevent.getSource() == dialog) {
                dialog.onClose(windowevent);
            }
        }

        CloserF() {
            dialog = StatusWindow.this;
        }
    }
}
