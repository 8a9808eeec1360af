/*
 * Stand-in for the installer runtime's action container, which the uninstaller (uninstall) loads
 * from its own class file. It removes what install.idb lists: one path a line, relative to the
 * install.dir property, then every folder that removal left empty.
 */
package installshield.jshield.runtime;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class ActionContainer {
    /**
     * Entry point: args is {install.idb opened as a RandomAccessFile, the uninstall loader}.
     * Answers whether every listed path is gone.
     */
    public boolean equals(Object args) {
        File root = new File(System.getProperty("install.dir"));
        boolean allGone = true;
        try {
            RandomAccessFile db = (RandomAccessFile) ((Object[]) args)[0];
            for (String line; (line = db.readLine()) != null; ) {
                if (line.trim().length() == 0) {
                    continue;
                }
                File listed = new File(root, line.trim());
                listed.delete();
                for (File folder = listed.getParentFile(); !folder.equals(root) && folder.delete(); ) {
                    folder = folder.getParentFile();
                }
                allGone &= !listed.exists();
            }
        } catch (IOException e) {
            return false;
        }
        return allGone;
    }
}
