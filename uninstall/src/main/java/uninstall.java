import java.io.DataInput;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Command-line uninstaller that reads class bytecode stored inside its own class file, defines
 * those classes itself and runs them against the install.idb database. All work happens in the
 * constructor, and every failure path ends in bail(), which exits with status 1.
 */
public class uninstall extends ClassLoader {
    public static final String decompressorOffset = "0000009226";
    private String dbFilePath;
    private Hashtable classCode = new Hashtable(20);
    // Cache of loaded classes, so each one is defined only once
    private Hashtable cache = new Hashtable();
    // Data about the application
    private String _appName;
    private String _compName;
    private String _compURL;
    private String _copyright;
    private RandomAccessFile installMe;
    private RandomAccessFile dbFile;
    Class decompressorClass;
    private Object actionContainer;
    private Object infoContainer;
    private Object opaque;
    private String actualPath;
    public uninstall(String[] args) {
	boolean console = false;
	boolean badArgs = false;

	message("InstallShield JavaTM Edition\n");

	// Parse the commandline parameters
	for (int i=0; i<args.length; i++) {
	    if ("-console".equals(args[i])) {
		console = true;
	    } else if ("-idb".equals(args[i])) {
		i++;
		if (i >= args.length) {
		    err("-idb requires a path as its argument");
		    badArgs = true;
		} else {
		    dbFilePath = new File(args[i]).getAbsolutePath();
		}
	    } else {
		err("Unknown argument " + args[i]);
		badArgs = true;
	    }
	}

	// We try to find the database file unless the user is explicit
	// We look in the following order...
	// 1) Commandline argument
	// 2) Local directory
	// 3) Class path
	if (dbFilePath == null) {
	    if (new File("install.idb").exists()) {
		dbFilePath = "install.idb";
	    } else {
		try {
		    dbFilePath = whereIs("install.idb");
		} catch (FileNotFoundException e) {
		    // We will handle the following error
		    // by printing out the help message
		}
	    }
	}

	// Validate the options, partially...
	if (badArgs || dbFilePath == null) {
	    err("Usage: uninstall [-idb path to install.idb] [-console]");
	    bail();
	}

	try {
	    try {
		    actualPath = (
			    whereIs(getClass().getName() + ".class", dbFilePath));
		    // Shouldn't fail, we found it so we should be able to open it
		    installMe = new RandomAccessFile(actualPath,
			    "r");
	    } catch (FileNotFoundException fe) {
		err("Failed to find " + getClass().getName() +
		    " either in the");
		err("current directory (" +
		    System.getProperty("user.dir", "*unknown*") + ")");
		err("or in the class path (" +
		    System.getProperty("java.class.path", "*unknown*") + ")");
		bail();
		return;
	    }

	    try {
		dbFile = new RandomAccessFile(dbFilePath, "r");
	    } catch (IOException iox) {
		err("Failed to read " + dbFilePath + " (" + iox + ")");
		bail();
		return;
	    }
	} catch (Exception e) {
	    err("Unable to open myself??" + e);
	    bail();
	    return;
	}
	
	// install.dir is set before any loaded class runs, so they can read it.
	File f = new File(new File(dbFilePath).getAbsolutePath());
	// Set a property install.dir to the absolute path of the directory
	// containing the database... which is the root dir of the installation
	System.getProperties().put("install.dir", f.getParent());

	try {
	    // Read out the uninstall code and decompressor code
	    long seekTo = Long.parseLong(decompressorOffset);
	    // The embedded data starts at the decimal offset in decompressorOffset. The first 4 bytes
	    // there are skipped, then one more int is skipped below.
	    installMe.seek(seekTo+4);

	    // Read the decompressor class
	    installMe.readInt(); // Skip an unused int

	    // These classes are stored uncompressed, each as a UTF name, an int length and that many
	    // bytes. They must be in classCode before the decompressor class is loaded from it.
	    int numUtils = installMe.readInt();
	    for (int i=0; i<numUtils; i++) {
		String className = installMe.readUTF();
		byte[] bytecodes = new byte[installMe.readInt()];
		installMe.readFully(bytecodes);
		classCode.put(className, bytecodes);
	    }

	    // Now read out the classes needed to do the uninstall
	    decompressorClass = loadClass("installshield.jshield." +
		    "runtime.CompressedInputStream", true);
	    // Everything after the uncompressed classes is compressed, so decompression starts at
	    // installMe's current file pointer.
	    InputStream switchTo = decompressStream(installMe);
	    DataInput data = new DataInputStream(switchTo);

	    int installUtils = data.readInt();
	    message("Extracting uninstallation code");
	    for (int i=0; i<installUtils; i++) {
		String className = data.readUTF();
		byte[] bytecodes = new byte[data.readInt()];
		data.readFully(bytecodes);
		classCode.put(className, bytecodes);
		message(".");
	    }
	    _appName = data.readUTF();
	    _compName = data.readUTF();
	    _compURL = data.readUTF();
	    _copyright = data.readUTF();
	    message("done\n");

	    // If the CompressedReader is ok, it should return it's currently
	    // set status on "ok"
	    // TODO externalize this string
	    if (!switchTo.toString().equals("ok")) {
		err("Internal error resetting file pointers");
		bail();
	    }

	    // Let's instantiate some classes now...
	    actionContainer = loadClass("installshield.jshield.runtime." +
		    "ActionContainer", true).newInstance();

	    // The GUI has to be set up before installMe is closed, because initiateGUI decompresses
	    // more data from it.
	    if (!console) {
		if (!initiateGUI())
		    bail();
	    }
	    installMe.close();
	    if (console) {
		if (!executeActions()) {
		    bail();
		} else {
		    message("Uninstallation is complete.\n");
		}
	    } else {
		showGUI();
	    }
	} catch (Throwable t) {
	    err("Sorry, could not extract this archive");
	    t.printStackTrace();
	    bail();
	}
    }
    private void debug(String msg) {
	System.out.println(msg);
    }
    private void showGUI() {
	// A null from toString() is how the info container reports failure.
	if (infoContainer.toString() == null) {
	    bail();
	}
    }
    private boolean initiateGUI()
    throws IllegalAccessException, InstantiationException, ClassNotFoundException {
	Object[] pair = new Object[2];
	infoContainer = loadClass("installshield.jshield.runtime." +
		"InfoContainer", true).newInstance();
	pair[0] = decompressStream(installMe);
	pair[1] = this;
	// The loaded class uses equals() as its entry point, receiving the stream and this loader. The
	// returned boolean is the success flag.
	boolean result = infoContainer.equals(pair);
	try {
	    ((InputStream)pair[0]).close();
	} catch (Exception e) {}
	return result;	
    }
    private InputStream decompressStream(RandomAccessFile raf)
	    throws InstantiationException, IllegalAccessException
    {
	// The decompressor is configured through equals(), passing a new FileInputStream skipped to
	// raf's position together with raf itself. A false result means setup failed.
	InputStream result = (InputStream)decompressorClass.newInstance();
	try {
	    FileInputStream fis = new FileInputStream(actualPath);
	    fis.skip(raf.getFilePointer());
	    Object[] args = { fis, raf };
	    if (!result.equals(args)) {
		throw new InstantiationException("Failed to set " +
			"decompressor data");
	    }
	    return result;
	} catch (IOException e) {
	    throw new InstantiationException(
		    "Failed to create decompressor data: " + e);
	}

    }

    // Make it extend ClassLoader so that we have loadClass available
    // to us... we will grab the bytes and define the classes
    
    public synchronized Class loadClass(String className, boolean bln)
    throws ClassNotFoundException
    {
	Class c = (Class)cache.get(className);
	if (c != null) {
	    return c;
	} else {
	    byte[] array = null;
	    boolean _inflater = className.equals("java.util.zip.Inflater");
	    // The class named "uninstall" and java.util.zip.Inflater are always tried with the system
	    // loader first. Any other class comes from the system loader only when it has no embedded
	    // bytes.
	    if (className.equals("uninstall") || _inflater ||
		    (array = (byte[]) classCode.get(className)) == null) {
		try {
		    c = findSystemClass(className);
		    cache.put(className, c);
		    if (bln) {
			resolveClass(c);
		    }
		    return c;
		} catch (ClassNotFoundException ne) {
		    // Only Inflater falls back to embedded bytes. Any other class the system loader cannot
		    // find yields null.
		    if (!_inflater)  {
			return null;
		    }
		    array = (byte[]) classCode.get(className);
		}
	    }
	    // The class is defined without a name, but it is cached under the requested name so it is
	    // defined only once.
	    c = defineClass(array, 0, array.length);
	    resolveClass(c);
	    cache.put(className, c);
	    return c;
	}
	
    }

    public boolean executeActions() {
	    Object[] pair = new Object[2];
	    pair[0] = dbFile;
	    pair[1] = this;

	    // The action container runs the actual removal, using the database file and this loader.
	    if (! actionContainer.equals(pair) ) {
		if (System.getProperty("jinstall.rmdirTrace", null) != null)
		    System.out.println("Action Container returned false");
		return (false);
	    }
	    // The database is closed here because the file is deleted further down.
	    try {
		dbFile.close() ;
	    } catch (IOException e) {
		System.out.println("Error closing " + dbFile) ;
		System.out.println(e) ;
	    }
	    File jarFile = new File (new File (actualPath).getAbsolutePath()) ;
	    String parent = jarFile.getParent() ;
	    if (parent == null) {
		    parent = "." ;
	    }
	    // jinst__.inf is looked for in the same directory as this class file.
	    String infName = parent + File.separator + "jinst__.inf" ;
	    File infFile = new File (infName) ;
	    if (infFile.exists()) {
		if (System.getProperty("jinstall.rmdirTrace", null) != null)
		    System.out.println(infFile + " exists, trying a remove");
		removeWinReg(infFile.getAbsolutePath()) ;
		if (System.getProperty("jinstall.rmdirTrace", null) != null) {
		    System.out.println("Removing " + infFile) ;
		    System.out.println(" returns " + infFile.delete() );
		} else {
		    infFile.delete() ;
		}
	    }
            // This local File shadows the dbFile field, which is already closed.
            File dbFile = new File (dbFilePath) ;
	    if (System.getProperty("jinstall.rmdirTrace", null) != null) {
		System.out.println("Removing " + dbFile) ;
		System.out.println(" returns " + dbFile.delete() );
	    } else {
                dbFile.delete() ;
	    }
	    // The class file is deleted last, since it is the running program.
	    jarFile.delete() ;
	    return ( true ) ;
    }
    private void removeWinReg(String infPath) {
	int status = 0 ;
	try {
	    String[] cmd = { null, null, "Uninstall", "132", infPath } ;
	    // Pick the setup library for Windows 95 or later versions
	    String v = System.getProperty("os.name") ;
	    if (v.startsWith("Windows 95")) {
		cmd[0] = "RunDll" ;
		cmd[1] = "setupx.dll,InstallHinfSection" ;
	    } else {
		// We do not know about others... treat everything else as NT
		cmd[0] = "RunDll32" ;
		cmd[1] = "setupapi.dll,InstallHinfSection" ;
	    }
	    Process p = Runtime.getRuntime().exec(cmd) ;
	    // waitFor() must come first, because exitValue() throws if the process is still running.
	    p.waitFor() ;
	    if (p.exitValue() == 0) {
		status = 1 ;
	    }
	} catch (Exception e) {
            err ("Failed to unregister Control Panel " + e) ;
	}
	// status stays 0 when exec throws or the process exits with a nonzero code.
	if (status == 0) { // Either no process or an error
	    err ("The files have been successfully removed, but the") ;
	    err ("Add/Remove entry in the Control Panel could not be removed") ;
	}
	return ;
	
    }
    static void message(String msg) {
	System.out.print(msg);
	// Flushing is needed because progress dots are printed without a newline.
	System.out.flush();
    }
    public void err(String msg) {
	System.err.println(msg);
    }
    static void bail() {
	System.err.println("**ERROR failed to uninstall");
	System.exit(1);
    }
    public static void main(String[] args) {
	uninstall uninst = new uninstall(args);
    }

    /* This will first check the java.class.path (CLASSPATH env var).  If the
     * file is not found, it checks if the file exists in:
     * 1. current directory
     * 2. same directory as dbfile
     */
    private String whereIs(String file, String dbfile) throws FileNotFoundException {
        try {
            return (whereIs(file));
        } catch (FileNotFoundException fnfe) {
            //Didn't find it on CLASSPATH, try in same dir as dbFile
            File f = new File(dbfile);
            String d = f.getParent();
            // A bare name such as "install.idb", which is the value set when the file is found in
            // the current directory, has no parent, so there is no further directory to try.
            if (d == null) {
                //Nothing more to do
                throw fnfe;
            }
            f = new File(d+File.separator + file);

            if (f.exists()) {
                return(f.getAbsolutePath());
            } else {
                throw fnfe;
            }
        }
    }

    /* Searches the directories on the class path, then the current
     * directory
     */
    private String whereIs(String f)
	throws FileNotFoundException
    {
	Properties p = System.getProperties() ;
	String cp = p.getProperty("java.class.path") ;
	StringTokenizer st = new StringTokenizer(cp, File.pathSeparator) ;
	while (st.hasMoreElements()) {
	    String e = st.nextToken();
	    // The trailing separator is stripped so the returned path has exactly one, for example
	    // "lib/" and "x.class" give "lib/x.class".
	    if ( e.endsWith(File.separator) ) {
		// Class path entries may end with a separator
		e = e.substring(0, e.length() - 1);
	    }

	    File d = new File(e) ;
	    if (d.isDirectory()) {
		File m = new File(d, f) ;
		if (m.exists()) {
		    return (e + File.separator + f) ;
		}
	    }
	}
	// Oops... need to do the best thing here...
	if (new File(f).exists()) {
	    // A file found in the current directory is returned as the relative name it was given.
	    return f;
	}
	throw new FileNotFoundException("Did not find " + f);
    }
		public Object getContext() {
			return opaque;
		}
		/**
		 * The stored object is only handed back through getContext(), and this class never reads
		 * it.
		 */
		public void setContext(Object o) {
			opaque = o;
		}
    public String appName() {
	return _appName;
    }
    public String compName() {
	return _compName;
    }
    public String compURL() {
	return _compURL;
    }
    public String copyright() {
	return _copyright;
    }
}
