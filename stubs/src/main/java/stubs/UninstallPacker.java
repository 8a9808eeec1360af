/*
 * Stand-in for the installer's build step that packed the uninstaller (uninstall). It writes
 * install.idb for an install folder and a copy of uninstall.class that carries the runtime
 * stand-ins (installshield.jshield.runtime) in a class-file attribute the JVM ignores, with the
 * decompressorOffset digits rewritten to where that payload starts.
 */
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DeflaterOutputStream;

/**
 * Usage: {@code java stubs.UninstallPacker <uninstall.class> <install folder> <application name>
 * <company name> <company URL> <copyright>}.
 */
public class UninstallPacker {
    private static final String RUNTIME = "installshield.jshield.runtime.";
    private static final String OFFSET = "0000009226";

    public static void main(String[] args) throws IOException {
        if (args.length != 6) {
            System.err.println("Usage: java stubs.UninstallPacker <uninstall.class> <install folder>"
                    + " <application name> <company name> <company URL> <copyright>");
            System.exit(2);
        }
        File folder = new File(args[1]);
        List<String> files = new ArrayList<String>();
        list(folder, "", files);
        PrintWriter idb = new PrintWriter(new File(folder, "install.idb"), "UTF-8");
        for (String file : files) {
            idb.println(file);
        }
        idb.close();
        byte[] packed = pack(Files.readAllBytes(new File(args[0]).toPath()), args[2], args[3], args[4], args[5]);
        OutputStream out = new FileOutputStream(new File(folder, "uninstall.class"));
        out.write(packed);
        out.close();
    }

    private static void list(File folder, String prefix, List<String> files) {
        for (File file : folder.listFiles()) {
            String name = prefix + file.getName();
            if (file.isDirectory()) {
                list(file, name + "/", files);
            } else if (!name.equals("install.idb") && !name.equals("uninstall.class")) {
                files.add(name);
            }
        }
    }

    /** The class file with the payload appended as one more class attribute. */
    static byte[] pack(byte[] original, String... strings) throws IOException {
        // The payload follows the attribute's name index (2 bytes) and length (4 bytes) at the end.
        String offset = String.format("%010d", original.length + 6);
        byte[] classFile = new String(original, "ISO-8859-1").replace(OFFSET, offset).getBytes("ISO-8859-1");
        DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(classFile));
        in.skipBytes(8);
        int poolSize = in.readUnsignedShort(), nameIndex = 0;
        for (int i = 1; i < poolSize; i++) {
            int tag = in.readUnsignedByte();
            if (tag == 1) {
                if (in.readUTF().equals("decompressorOffset")) {
                    nameIndex = i;          // a name the JVM knows no attribute by
                }
            } else if (tag == 5 || tag == 6) {
                in.skipBytes(8);
                i++;
            } else {
                in.skipBytes(tag == 7 || tag == 8 || tag == 16 || tag == 19 || tag == 20 ? 2 : tag == 15 ? 3 : 4);
            }
        }
        in.skipBytes(6);
        in.skipBytes(2 * in.readUnsignedShort());
        for (int members = 0; members < 2; members++) {
            for (int count = in.readUnsignedShort(); count > 0; count--) {
                in.skipBytes(6);
                skipAttributes(in);
            }
        }
        int attributesAt = classFile.length - in.available();

        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(payload);
        out.writeInt(0);                    // skipped by uninstall
        out.writeInt(0);                    // skipped by uninstall
        out.writeInt(1);
        writeClass(out, "CompressedInputStream");
        ByteArrayOutputStream block = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(block);
        data.writeInt(2);
        writeClass(data, "ActionContainer");
        writeClass(data, "InfoContainer");
        for (String string : strings) {
            data.writeUTF(string);
        }
        writeBlock(out, block.toByteArray());
        block.reset();
        data.writeUTF(strings[0]);          // what InfoContainer reads
        writeBlock(out, block.toByteArray());

        ByteArrayOutputStream result = new ByteArrayOutputStream();
        DataOutputStream packed = new DataOutputStream(result);
        packed.write(classFile, 0, attributesAt);
        packed.writeShort(((classFile[attributesAt] & 0xff) << 8 | (classFile[attributesAt + 1] & 0xff)) + 1);
        packed.write(classFile, attributesAt + 2, classFile.length - attributesAt - 2);
        packed.writeShort(nameIndex);
        packed.writeInt(payload.size());
        payload.writeTo(packed);
        return result.toByteArray();
    }

    private static void skipAttributes(DataInputStream in) throws IOException {
        for (int count = in.readUnsignedShort(); count > 0; count--) {
            in.skipBytes(2);
            in.skipBytes(in.readInt());
        }
    }

    private static void writeClass(DataOutputStream out, String name) throws IOException {
        InputStream in = UninstallPacker.class.getResourceAsStream("/" + (RUNTIME + name).replace('.', '/') + ".class");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        out.writeUTF(RUNTIME + name);
        out.writeInt(bytes.size());
        bytes.writeTo(out);
    }

    private static void writeBlock(DataOutputStream out, byte[] data) throws IOException {
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        DeflaterOutputStream deflater = new DeflaterOutputStream(compressed);
        deflater.write(data);
        deflater.close();
        out.writeInt(compressed.size());
        compressed.writeTo(out);
    }
}
