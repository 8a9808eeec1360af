/*
 * Each test builds a small installed folder under a temporary directory and packs it with
 * UninstallPacker. It then runs the uninstaller as a separate java process and checks its exit
 * status, its combined output and which files remain. run stores the child's output in the output
 * field, which later assertions pass as their failure message.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import stubs.UninstallPacker;

/** The uninstaller run as its users ran it, in a child JVM since it ends with System.exit. */
public class UninstallTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private String output;

    /** An installed folder with files in it, packed with the stand-in runtime. */
    private File install() throws Exception {
        File folder = temp.newFolder("app");
        new File(folder, "lib/sub").mkdirs();
        Files.write(new File(folder, "readme.txt").toPath(), "hello".getBytes());
        Files.write(new File(folder, "lib/a.jar").toPath(), "a".getBytes());
        Files.write(new File(folder, "lib/sub/b.txt").toPath(), "b".getBytes());
        // The code source of uninstall is a directory of compiled classes, so uninstall.class is
        // named inside it and handed to the packer with the folder and product strings.
        File built = new File(new File(uninstall.class.getProtectionDomain().getCodeSource().getLocation().toURI()),
                "uninstall.class");
        UninstallPacker.main(new String[] { built.getPath(), folder.getPath(), "Sample App", "Sample Co",
            "http://localhost/", "(c) Sample Co" });
        return folder;
    }

    private int run(File directory, String classPath, String... args) throws Exception {
        String[] command = new String[args.length + 3];
        command[0] = new File(System.getProperty("java.home"), "bin/java").getPath();
        command[1] = "-cp";
        command[2] = classPath;
        System.arraycopy(args, 0, command, 3, args.length);
        // Merging stderr into stdout, and reading the stream to its end before waitFor, keeps the
        // child from blocking on a full pipe and puts error messages into output too.
        Process process = new ProcessBuilder(command).directory(directory).redirectErrorStream(true).start();
        InputStream in = process.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        output = bytes.toString();
        return process.waitFor();
    }

    private static void assertRemoved(File folder) {
        assertEquals("everything but the folder itself is gone", 0, folder.list().length);
    }

    @Test
    public void consoleRemovesTheListedFilesTheDatabaseAndItself() throws Exception {
        File folder = install();
        // With the installed folder as working directory and "." as class path, the child loads
        // uninstall from that folder.
        assertEquals(output, 0, run(folder, ".", "uninstall", "-console"));
        assertTrue(output, output.contains("Extracting uninstallation code..done"));
        assertTrue(output, output.contains("Uninstallation is complete."));
        assertRemoved(folder);
    }

    @Test
    public void idbNamesTheDatabaseFromAnotherFolder() throws Exception {
        File folder = install();
        // Run from the temporary root with the installed folder only on the class path, so the
        // database can be found only through the relative -idb path.
        assertEquals(output, 0, run(temp.getRoot(), folder.getPath(), "uninstall", "-idb", "app/install.idb", "-console"));
        assertRemoved(folder);
    }

    @Test
    public void guiRemovesEverythingOnUninstallAndNothingOnCancel() throws Exception {
        File folder = install();
        String helper = new File(ClickUninstall.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        // ClickUninstall lives in the test class folder, which is appended after "." so the child
        // can load both classes.
        String classPath = "." + File.pathSeparator + helper;
        // Cancel must leave every file and the database in place, so the second run can press
        // Uninstall on the same folder.
        assertEquals(output, 0, run(folder, classPath, "ClickUninstall", "Cancel"));
        assertTrue(new File(folder, "lib/sub/b.txt").exists());
        assertTrue(new File(folder, "install.idb").exists());
        assertEquals(output, 0, run(folder, classPath, "ClickUninstall", "Uninstall"));
        assertTrue(output, output.contains("Uninstallation is complete."));
        assertRemoved(folder);
    }

    @Test
    public void badArgumentsOrNoDatabasePrintTheUsageAndExitWithStatus1() throws Exception {
        File folder = install();
        // -bogus is an unknown option and -idb lacks its path; each must print the usage and exit
        // with status 1.
        String[][] calls = { { "uninstall", "-bogus" }, { "uninstall", "-idb" } };
        for (String[] call : calls) {
            assertEquals(output, 1, run(folder, ".", call));
            assertTrue(output, output.contains("Usage: uninstall [-idb path to install.idb] [-console]"));
            assertTrue(output, output.contains("**ERROR failed to uninstall"));
        }
        // Once install.idb is deleted, the same usage error follows and the installed files stay.
        assertTrue(new File(folder, "install.idb").delete());
        assertEquals(output, 1, run(folder, ".", "uninstall", "-console"));
        assertTrue(output, output.contains("Usage: uninstall [-idb path to install.idb] [-console]"));
        assertTrue(output, output.contains("**ERROR failed to uninstall"));
        assertTrue(new File(folder, "readme.txt").exists());
    }
}
