/*
 * Stand-in for the tool that recorded the AWT session the AWT Playback test (jaltalor.JMark.z)
 * plays back. It writes 001_JMark/web/mixfile: a GZIP stream of object-stream data, command by
 * command as z reads them (category char with 0x8000 for the short form, op byte, arguments).
 */
package stubs;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Random;
import java.util.zip.GZIPOutputStream;

/**
 * Usage: {@code java stubs.MixRecorder <output file>}.
 */
public class MixRecorder {
    private static final int FRAME = 1, WINDOW = 2, PANEL = 3, DRAWING_AREA = 4, BUTTON = 5,
            LABEL = 6, TEXT_FIELD = 7, ENTRY = 8, GRAPHICS = 9;
    private static final String[] FONTS = { "SansSerif", "Serif", "Monospaced", "Dialog" };

    private final ObjectOutputStream out;

    MixRecorder(ObjectOutputStream out) {
        this.out = out;
    }

    private void command(int category, int op, Object... args) throws IOException {
        out.writeChar(category | 0x8000);
        out.writeByte(op);
        for (Object arg : args) {
            if (arg instanceof String) {
                String text = (String) arg;
                out.writeInt(text.length());
                out.writeChars(text);
            } else if (arg instanceof Boolean) {
                out.writeBoolean((Boolean) arg);
            } else {
                out.writeInt((Integer) arg);
            }
        }
    }

    void record() throws IOException {
        command(11, 1, FRAME, WINDOW, "AWT Playback");                  // new Frame
        command(2, 10, FRAME, 0, 0, 400, 300);                          // setBounds
        command(15, 1, PANEL, DRAWING_AREA, FRAME);                     // new Panel
        command(2, 10, PANEL, 10, 30, 380, 40);
        command(1, 1, BUTTON, 0, "Press", PANEL);                        // new Button
        command(2, 10, BUTTON, 5, 5, 80, 30);
        command(3, 1, LABEL, 0, "Name:", 0, PANEL);                      // new Label
        command(2, 10, LABEL, 95, 5, 60, 30);
        command(23, 1, TEXT_FIELD, ENTRY, "JMark", 20, PANEL);           // new TextField
        command(2, 10, TEXT_FIELD, 160, 5, 200, 30);
        command(26, 3, GRAPHICS, FRAME);                                 // Graphics of the frame

        Random random = new Random(1998);
        for (int i = 0; i < 60; i++) {
            command(26, 8, GRAPHICS, random.nextInt(256), random.nextInt(256), random.nextInt(256));
            command(26, 11, GRAPHICS, FONTS[i % FONTS.length], i % 4, 10 + i % 12);
            int x = random.nextInt(350), y = 80 + random.nextInt(200);
            command(26, 16, GRAPHICS, x, y, random.nextInt(400), 80 + random.nextInt(220)); // drawLine
            command(26, 17 + i % 2, GRAPHICS, x, y, 10 + random.nextInt(40), 10 + random.nextInt(40));
            command(26, 24 + i % 2, GRAPHICS, y, x % 200 + 80, 10 + random.nextInt(40), 10 + random.nextInt(40));
            command(26, 31, GRAPHICS, "JMark " + i, x, y);                // drawString
        }
        command(26, 40, GRAPHICS);                                       // dispose the Graphics
        command(30, 0);                                                  // detach every component
        for (int key : new int[] { TEXT_FIELD, LABEL, BUTTON, PANEL }) {
            command(2, 4, key);                                          // forget the component
        }
        command(24, 2, FRAME);                                           // Window.dispose
        command(29, 0);                                                  // end of the stream
    }

    public static void main(String[] args) throws IOException {
        ObjectOutputStream out = new ObjectOutputStream(new GZIPOutputStream(new FileOutputStream(args[0])));
        new MixRecorder(out).record();
        out.close();
    }
}
