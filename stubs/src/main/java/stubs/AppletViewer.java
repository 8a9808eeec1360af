/*
 * Stand-in for the browser's Java plug-in or the JDK appletviewer, which Java 17 no longer has.
 * It reads the page's <applet> and <param> tags, runs the applet in a Frame, and prints what a
 * browser would do: showStatus and showDocument go to standard output.
 */
package stubs;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Usage: {@code java stubs.AppletViewer <page file or URL> [NAME=VALUE ...]}.
 */
public class AppletViewer implements AppletStub, AppletContext {
    private static final Pattern TAG = Pattern.compile("<(applet|param)\\b([^>]*)>", Pattern.CASE_INSENSITIVE);
    private static final Pattern ATTRIBUTE = Pattern.compile("(\\w+)\\s*=\\s*(\"[^\"]*\"|'[^']*'|[^\\s>]+)");

    private final URL documentBase;
    private final Map<String, String> attributes = new HashMap<String, String>();
    private final Map<String, String> parameters = new HashMap<String, String>();
    private final Applet applet;
    private final Frame frame;
    private boolean active;

    /**
     * Loads the page and creates its applet; overrides are NAME=VALUE parameters that replace or
     * add to the page's own.
     */
    public AppletViewer(String page, String... overrides) throws Exception {
        documentBase = page.contains(":/") ? new URL(page) : new File(page).getAbsoluteFile().toURI().toURL();
        Matcher tag = TAG.matcher(read(documentBase));
        while (tag.find()) {
            Map<String, String> found = new HashMap<String, String>();
            Matcher attribute = ATTRIBUTE.matcher(tag.group(2));
            while (attribute.find()) {
                String value = attribute.group(2);
                if (value.startsWith("\"") || value.startsWith("'")) {
                    value = value.substring(1, value.length() - 1);
                }
                found.put(attribute.group(1).toLowerCase(), value);
            }
            if (tag.group(1).equalsIgnoreCase("applet")) {
                attributes.putAll(found);
            } else if (found.containsKey("name")) {
                parameters.put(found.get("name").toLowerCase(), found.get("value"));
            }
        }
        for (String override : overrides) {
            int equals = override.indexOf('=');
            parameters.put(override.substring(0, equals).toLowerCase(), override.substring(equals + 1));
        }
        String code = attributes.get("code");
        if (code == null) {
            throw new IllegalArgumentException("no <applet code=...> in " + page);
        }
        applet = (Applet) Class.forName(code.replaceAll("\\.class$", "")).newInstance();
        applet.setStub(this);
        frame = new Frame(code);
        frame.add(applet);
        frame.addNotify();
        Insets insets = frame.getInsets();
        frame.setSize(Integer.parseInt(attributes.get("width")) + insets.left + insets.right,
                Integer.parseInt(attributes.get("height")) + insets.top + insets.bottom);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                close();
                System.exit(0);
            }
        });
    }

    private static String read(URL url) throws IOException {
        InputStream in = url.openStream();
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("ISO-8859-1");
        } finally {
            in.close();
        }
    }

    /** Calls init, shows the frame, then calls start, as a browser does. */
    public void open() {
        applet.init();
        frame.validate();
        frame.setVisible(true);
        active = true;
        applet.start();
    }

    /** Stops and destroys the applet and disposes its frame. */
    public void close() {
        active = false;
        applet.stop();
        applet.destroy();
        frame.dispose();
    }

    public Applet getApplet() {
        return applet;
    }

    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            System.err.println("Usage: java stubs.AppletViewer <page file or URL> [NAME=VALUE ...]");
            System.exit(2);
        }
        String[] overrides = new String[args.length - 1];
        System.arraycopy(args, 1, overrides, 0, overrides.length);
        new AppletViewer(args[0], overrides).open();
    }

    // AppletStub

    public boolean isActive() {
        return active;
    }

    public URL getDocumentBase() {
        return documentBase;
    }

    public URL getCodeBase() {
        try {
            String codebase = attributes.get("codebase");
            return new URL(documentBase, codebase == null ? "." : codebase.endsWith("/") ? codebase : codebase + "/");
        } catch (IOException e) {
            return documentBase;
        }
    }

    public String getParameter(String name) {
        return parameters.get(name.toLowerCase());
    }

    public AppletContext getAppletContext() {
        return this;
    }

    /**
     * The requested size is ignored here, so the frame keeps the page's width and height, whereas
     * the AppletStub contract has the viewer resize the applet.
     */
    public void appletResize(int width, int height) {
    }

    // AppletContext

    public AudioClip getAudioClip(URL url) {
        // This stub always gives null, where AppletContext creates an audio clip for the URL.
        return null;
    }

    public Image getImage(URL url) {
        return Toolkit.getDefaultToolkit().createImage(url);
    }

    public Applet getApplet(String name) {
        // This stub always gives null, even for the name of the one applet shown, whereas
        // AppletContext finds an applet by the name attribute of its tag.
        return null;
    }

    public Enumeration<Applet> getApplets() {
        return Collections.enumeration(Collections.singletonList(applet));
    }

    public void showDocument(URL url) {
        showDocument(url, "_self");
    }

    public void showDocument(URL url, String target) {
        System.out.println("showDocument " + url + " " + target);
        System.out.flush();
    }

    public void showStatus(String status) {
        System.out.println("showStatus " + status);
    }

    /**
     * The stream is dropped, so getStream gives null and getStreamKeys stays empty for any key,
     * unlike AppletContext, which keeps each stream under its key.
     */
    public void setStream(String key, InputStream stream) {
    }

    public InputStream getStream(String key) {
        return null;
    }

    public Iterator<String> getStreamKeys() {
        return Collections.<String>emptyList().iterator();
    }
}
