/*
 * Stand-in for the installer runtime's decompressor, which the uninstaller (uninstall) defines from
 * the bytes stored uncompressed in its own class file. Each compressed block that
 * stubs.UninstallPacker writes is an int length followed by that many bytes of deflate data.
 */
package installshield.jshield.runtime;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class CompressedInputStream extends InputStream {
    private final Inflater inflater = new Inflater();
    private boolean sound;

    /**
     * Setup entry point: args is {FileInputStream at the block, the RandomAccessFile}. Reads the
     * block, leaves the RandomAccessFile just past it and answers whether that worked.
     */
    public boolean equals(Object args) {
        try {
            Object[] pair = (Object[]) args;
            DataInputStream in = new DataInputStream((InputStream) pair[0]);
            RandomAccessFile file = (RandomAccessFile) pair[1];
            byte[] block = new byte[in.readInt()];
            in.readFully(block);
            in.close();
            file.seek(file.getFilePointer() + 4 + block.length);
            inflater.setInput(block);
            sound = true;
        } catch (IOException e) {
            sound = false;
        } catch (ClassCastException e) {
            sound = false;
        }
        return sound;
    }

    public int read() throws IOException {
        byte[] one = new byte[1];
        return read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
    }

    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (length == 0) {
            return 0;
        }
        try {
            int n = inflater.inflate(buffer, offset, length);
            if (n == 0 && (inflater.finished() || inflater.needsInput())) {
                return -1;
            }
            return n;
        } catch (DataFormatException e) {
            sound = false;
            throw new IOException(e.getMessage());
        }
    }

    public void close() {
        inflater.end();
    }

    /** "ok" while the block was set up and inflates without error. */
    public String toString() {
        return sound ? "ok" : "error";
    }
}
