/*
 * Stand-in for the installer runtime's GUI, which the uninstaller (uninstall) loads from its own
 * class file. It reads the application name from its compressed block and asks in a plain AWT
 * window whether to uninstall.
 */
package installshield.jshield.runtime;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class InfoContainer extends WindowAdapter implements ActionListener, Runnable {
    private Object loader;
    private Label status;
    private boolean failed = true;
    private boolean done;

    /** Entry point: args is {the compressed block, the uninstall loader}; opens the window. */
    public boolean equals(Object args) {
        try {
            Object[] pair = (Object[]) args;
            String name = new DataInputStream((InputStream) pair[0]).readUTF();
            loader = pair[1];
            Frame frame = new Frame("Uninstall " + name);
            status = new Label("Remove " + name + " from this computer?");
            Panel buttons = new Panel();
            for (String label : new String[] { "Uninstall", "Cancel" }) {
                Button button = new Button(label);
                button.addActionListener(this);
                buttons.add(button);
            }
            frame.add(status, BorderLayout.CENTER);
            frame.add(buttons, BorderLayout.SOUTH);
            frame.addWindowListener(this);
            frame.setSize(400, 150);
            frame.setVisible(true);
            failed = false;
        } catch (IOException e) {
            failed = true;
        }
        return !failed;
    }

    public void actionPerformed(ActionEvent event) {
        if (!"Uninstall".equals(event.getActionCommand())) {
            System.exit(0);
        }
        try {
            done = (Boolean) loader.getClass().getMethod("executeActions").invoke(loader);
        } catch (Exception e) {
            done = false;
        }
        String outcome = done ? "Uninstallation is complete." : "Uninstallation failed.";
        status.setText(outcome);
        System.out.println(outcome);
        new Thread(this).start();
    }

    /** Leaves the outcome on screen for a moment, then exits. */
    public void run() {
        try {
            Thread.sleep(1500);
        } catch (InterruptedException e) {
        }
        System.exit(done ? 0 : 1);
    }

    public void windowClosing(WindowEvent event) {
        System.exit(0);
    }

    /** Null only when equals failed to set up the window. */
    public String toString() {
        return failed ? null : "ok";
    }
}
