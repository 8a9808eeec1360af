/*
 * Replays a recorded, gzip-compressed stream of AWT commands against live components. Setup opens
 * the stream. Execute reads one command header at a time and switches on category and then on
 * operation to create windows, widgets, menus and Graphics contexts, or to call methods on ones
 * made earlier. Cleanup requests a garbage collection. Created objects live in one static Vector
 * indexed by integer keys from the stream, so an object must be created before any command names
 * its key. The stream, the current header, the object table and a command counter are all static
 * and shared by every instance. Image files are fetched while Benchmark.timer is stopped. Execute
 * returns 0 on the end command and -1 after printing a diagnostic for any exception.
 */
package jaltalor.JMark;

import java.awt.Button;
import java.awt.Canvas;
import java.awt.Checkbox;
import java.awt.CheckboxMenuItem;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.List;
import java.awt.MediaTracker;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuComponent;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.ScrollPane;
import java.awt.Scrollbar;
import java.awt.Shape;
import java.awt.TextArea;
import java.awt.TextComponent;
import java.awt.TextField;
import java.awt.Window;
import java.awt.image.MemoryImageSource;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OptionalDataException;
import java.net.URL;
import java.util.Vector;
import java.util.zip.GZIPInputStream;

/**
 * Subclass of PeerTable. Besides the constructor it relies on PeerTable.PEER_TABLE, a
 * two-dimensional array of names indexed first by category and then by operation, which the error
 * handlers in execute print to label the command that failed.
 */
public class AwtPlaybackTest extends PeerTable {

	/**
	 * Passes the three values unchanged to the PeerTable constructor; no state of this class is
	 * set here.
	 */
	public AwtPlaybackTest(String name, int units,int time) {
      super(name,units,time);
	}

	/**
	 * The value argument is ignored. It opens the fixed resource named mixfile under
	 * JMark20.docDir and returns true even when openStream only printed an IOException. In that
	 * case input keeps whatever stream it held before, which is null on first use, and the first
	 * read in execute throws.
	 */
	public boolean setup(int value) {
      openStream( "mixfile" );
      return true;
	}

   /**
    * Calls System.gc and always returns true. Input is not closed and the static object table is
    * not cleared, so every object registered during the run stays referenced from objects after
    * this call.
    */
   public boolean cleanup() {
      System.gc();
      return true;
   }

   //*****************************************************
   // Private Constants
   //*****************************************************
   private static final boolean FLAG_1= false;
   private static final boolean FLAG_2= true;
   private static final boolean FLAG_3= true;
   private static final boolean FLAG_4= true;

   /**
    * Command stream shared by every reader in the class. It is set only by openStream and stays
    * null until an open succeeds.
    */
   private static ObjectInputStream input = null;
	/**
	 * Category of the current command with the top bit cleared. It selects the outer switch in
	 * execute and the row of PEER_TABLE in error messages.
	 */
	private static int category;
	/**
	 * Operation within the category. It is read as a signed byte, so stored values run from -128
	 * to 127, and it selects the inner switch.
	 */
	private static int op;
	/**
	 * False when the header's top bit was set, true otherwise. Only Component operation 3 consults
	 * it, to decide how many ints follow.
	 */
	private static boolean extended;
	/**
	 * Object table shared by all commands. The index is the integer key from the stream and the
	 * element is the component, menu object or Graphics stored under it. Slots can hold null after
	 * the table grows or after take.
	 */
	private static Vector objects = new Vector();
	/**
	 * Number of headers read so far. It is static and never reset, so it keeps counting across
	 * calls to execute. Error messages print it to locate the failing command; the first command
	 * of the first run is 1.
	 */
	private static int counter = 0;

   /**
    * Builds the URL by plain concatenation of JMark20.docDir and the filename, so docDir must
    * already end with any separator the URL needs. The bytes are gunzipped first, then passed
    * through MixInputStream, and only then parsed as Java serialization; that layering has to
    * match how the file was produced.
    */
   private static void openStream( String filename ) {
      try {
         InputStream is;
         // A malformed URL raises MalformedURLException, a subclass of IOException, so it lands in
         // the same catch as a failed open.
         URL url = new URL( JMark20.docDir+filename );
         is = new MixInputStream(new GZIPInputStream(url.openStream()));
         // The ObjectInputStream constructor reads the serialization stream header at once, so a
         // wrong or empty file fails here rather than at the first command.
         input = new ObjectInputStream( is );
      }
      catch (IOException e) {
         // The failure is only printed. Input is left unchanged and no exception reaches setup.
         System.err.println("IOException: "+e.getMessage() );
      }
   }

	/**
	 * The category letter is accepted but never used, so all categories share one index space: a
	 * key stored with 'B' can be fetched with 'b' or 'w'. Example: with three slots and key 5, the
	 * loop appends nulls until the size is 6, then slot 5 receives the value while slots 3 and 4
	 * stay null. A put to an occupied key replaces the earlier object.
	 */
	private static void put( char category, int key, Object value ) {
      while ( key >= objects.size() ) {
         objects.addElement( null );
      }
      objects.setElementAt( value, key );
	}

	/**
	 * Returns null for a slot that was never filled or was emptied by take; the command cases turn
	 * that into a RuntimeException. A negative key, or a key at or beyond the table size, makes
	 * Vector.elementAt throw ArrayIndexOutOfBoundsException instead.
	 */
	private static Object get( char category, int key ) {
      return objects.elementAt( key );
	}

	/**
	 * Writes null into the slot but keeps it, so no other key's index shifts. Only this key is
	 * cleared, so an object also stored under a second key can still be reached there.
	 */
	private static Object take( char category, int key ) {
      Object value = objects.elementAt( key );
      objects.setElementAt( null, key );

      return value;
	}

	/**
	 * A header is one char holding the category followed by one byte holding the operation.
	 * Example: the char 0x8003 gives category 3 with extended false, while 0x0003 gives category 3
	 * with extended true.
	 */
	private static void readHeader() throws IOException, ClassNotFoundException {
      category = input.readChar();
      // Masking with 0x7fff strips the top bit, so the remaining fifteen bits match the case
      // labels in execute whichever way the bit was set.
      if ( ( category & 0x8000 ) == 0x8000 ) {
         category &= 0x7fff;
         extended = false;
      }
      else {
         extended = true;
      }
      // readByte is signed, so an operation byte above 127 arrives negative and matches no inner
      // case.
      op = input.readByte();
	}

   /**
    * Fetches an image through Benchmark.app.getImage and blocks on a MediaTracker until loading
    * finishes. A load error or an interrupted wait is only printed, and the image, possibly
    * incomplete, is still returned.
    */
   private static Image loadImage( String filename, Component panel ) throws IOException {
      Image image = Benchmark.app.getImage( new URL( JMark20.docDir+filename ) );
      // The component serves only as the tracker's owner. The image is tracked alone under ID 0
      // and waited on by that ID.
      MediaTracker tracker = new MediaTracker( panel );

      tracker.addImage( image, 0 );
      try {
         tracker.waitForID( 0 );
         if ( tracker.isErrorID( 0 ) ) {
            System.err.println( "Error code 1 : file = "+filename );
         }
      }
      catch( InterruptedException e ) {
         System.err.println( "Error code 1 : file = "+filename );
      }
      // Removing the image from the tracker before returning leaves no tracker reference to it.
      tracker.removeImage( image );

      return image;
   }

	/**
	 * Reads an image reference from the command stream: a boolean saying whether the file is a
	 * compressed pixel dump, then an int key that names the file img<key> under JMark20.docDir.
	 * Example: key 12 loads img12. The component argument is used only on the uncompressed path,
	 * as the MediaTracker owner.
	 */
	private static Image readImage( Component panel ) throws IOException, ClassNotFoundException {
      Image image;
      boolean compressed;

      // Stopping Benchmark.timer here and starting it again after the image is built keeps the
      // file access and decoding outside the timed spans.
      Benchmark.timer.stop();

      compressed = input.readBoolean();
	   int key = input.readInt();
      String filename = "img" + Integer.toString( key );

      if ( compressed ) {
         InputStream is;
	      is = (new URL( JMark20.docDir+filename ) ).openStream();
         ObjectInputStream dst;
         // The compressed file is itself a gzipped Java serialization stream holding width, height
         // and then an int array of pixels, read in exactly that order.
         dst = new ObjectInputStream(new GZIPInputStream(is));
         int width = dst.readInt();
         int height = dst.readInt();
         // Anything other than an int array at this point makes the cast throw ClassCastException,
         // which execute reports through its general catch.
         int[] pixels = (int[]) dst.readObject();
	      dst.close();
         is.close();
         // Offset 0 and scan size width put pixel (x, y) at pixels[y * width + x]. For width 4 and
         // height 2 the array needs 8 entries, and pixel (1, 1) is at index 5. With no color model
         // given, each int is taken as default RGB.
         MemoryImageSource source = new MemoryImageSource( width, height, pixels, 0, width );
         image = Benchmark.app.createImage( source );
      }
      else {
         // Uncompressed images go through the platform image loader and are waited for before
         // returning.
         image = loadImage( filename, panel );
      }

      // The timer resumes only once the image exists, so the next AWT call is timed again.
      Benchmark.timer.start();

      return image;
   }

   /**
    * Main replay loop. Each pass reads one header and dispatches on category, then on op. Each
    * case must read exactly the operands recorded for it, in the same order, or every later
    * command is parsed from the wrong bytes. The loop ends only on category 29, returning 0, or on
    * an exception, which is printed with the counter and the command names and turns into -1.
    */
   public long execute() {
      boolean looping = true;

      try {
         while ( looping ) {
            // Incremented before the header is read, so the count includes a command whose header
            // fails to read.
            counter++;
            readHeader();
            // A category with no case falls to the default branch at the end, which reads nothing
            // beyond the header.
            switch( category ) {
               //*****************************************************
               // Class Button
               //*****************************************************
            case 1: // Button
               {
               // In every category, an op with no matching case reads no operands and calls
               // nothing.
               switch ( op ) {
               case 1: // new Button
                  {
                  // key2 is read only to keep the stream aligned. Unlike most constructors in this
                  // method, the button is registered under the first key only.
                  int key = input.readInt();
                  int key2 = input.readInt();
                  String label = readString();
                  // i is the key of a previously registered container, such as a Frame, Dialog,
                  // Window or Panel. A null slot makes container.add throw NullPointerException
                  // and a non-Container throws ClassCastException; either ends the run with -1.
                  int i = input.readInt();
                  Button button = new Button( label );
                  put( 'B', key, button );
                  Container container = (Container)get('l', i);
                  container.add( button );
                  button.setVisible(true);
                  break;
                  }
               case 2: // Button.setLabel
                  {
                  int key = input.readInt();
                  String label = readString();
                  Button button = (Button)get( 'B', key );
                  // Every modify command below follows this pattern. A null slot means the stream
                  // names an object that was never created or was already taken, and the empty
                  // RuntimeException ends the replay through the generic catch.
                  if ( button != null ) {
                     button.setLabel( label );
                  }
                  else {
                     throw new RuntimeException( "" );
                  }
                  break;
                  }
               }

               break;
               }

               //*****************************************************
               // Class Component
               //*****************************************************
            case 2: // Component
               {
               // Operations 1, 5, 6, 7, 11 and 16 only read and drop their operands. They make no
               // AWT call but must still consume the bytes so the next header is read from the
               // right place.
               switch ( op ) {
               case 1:
                  {
                  int key = input.readInt();
                  int key2 = input.readInt();
                  break;
                  }
               case 3:
                  {
                  // Operation 3 has two encodings, chosen by the header bit. With extended set it
                  // carries a key plus two ints; otherwise it carries just the key.
                  if ( extended ) {
                     int key = input.readInt();
                     int x = input.readInt();
                     int y = input.readInt();
                  }
                  else {
                     int key = input.readInt();
                  }
                  break;
                  }
               case 4: // remove from the object table
                  {
                  int key = input.readInt();
                  // Clears the table slot only. The component stays in its parent container, and
                  // any second key still refers to it.
                  Component item = (Component)take( 'w', key );
                  break;
                  }
               case 5:
                  {
                  int key = input.readInt();
                  int key2 = input.readInt();
                  break;
                  }
               case 6:
                  {
                  int key = input.readInt();
                  int key2 = input.readInt();
                  int key3 = input.readInt();
                  int key4 = input.readInt();
                  break;
                  }
               case 7:
                  {
                  int key = input.readInt();
                  // One long sits among the ints, so this record is 28 bytes after the header:
                  // five ints of 4 bytes each plus 8 bytes for the long.
                  long key2 = input.readLong();
                  int key3 = input.readInt();
                  int key4 = input.readInt();
                  int key5 = input.readInt();
                  int key6 = input.readInt();
                  break;
                  }
               case 8: // Component.requestFocus
                  {
                  int key = input.readInt();
                  // requestFocus only asks for focus; the component has to be showing and
                  // focusable for the request to succeed.
                  Component component = (Component)get( 'w', key );
                  if ( component != null ) {
                     component.requestFocus();
                  }
                  else {
                     throw new RuntimeException( "" );
                  }
                  break;
                  }
               case 9: // Component.setBackground
                  {
                  int key = input.readInt();
                  // Color(int, int, int) takes red, green and blue, each from 0 to 255, and an
                  // out-of-range value throws IllegalArgumentException. Java evaluates the three
                  // readInt calls left to right, which fixes the wire order as red, green, blue.
                  Color color = new Color( input.readInt(), input.readInt(), input.readInt() );
                  Component component = (Component)get( 'w', key );
                  if ( component != null ) {
                     component.setBackground( color );
                  }
                  else {
                     throw new RuntimeException( "" );
                  }
                  break;
                  }
               case 10: // Component.setBounds
                  {
                  int key = input.readInt();
                  int x = input.readInt();
                  int y = input.readInt();
                  int width = input.readInt();
                  int height = input.readInt();
                  Component component = (Component)get( 'w', key );
                  if ( component != null ) {
                     // Containers created by this stream use a null layout, so these bounds stay
                     // as given instead of being recomputed by a layout manager.
                     component.setBounds( x, y, width, height );
                  }
                  else {
                     throw new RuntimeException( "" );
                  }
                  break;
                  }
               case 11:
                  {
                  int key = input.readInt();
                  int key2 = input.readInt();
                  break;
                  }
               case 12: // Component.setEnabled
                  {
                  int key = input.readInt();
                  boolean sensitive = input.readBoolean();
                  Component component = (Component)get( 'w', key );
                  if ( component != null ) {
                     component.setEnabled( sensitive );
                  }
                  else {
                     throw new RuntimeException( "" );
                  }
                  break;
                  }
               case 13: // font is read but not applied
                  {
                  int key = input.readInt();
                  // readFont still consumes the name string and the two ints, so the following
                  // command starts at the right byte.
                  Font font = readFont();
                  break;
                  }
               case 14: // Component.setForeground
                  {
                  int key = input.readInt();
                  Color color = new Color( input.readInt(), input.readInt(), input.readInt() );
                  Component component = (Component)get( 'w', key );
                  if ( component != null ) {
                     component.setForeground( color );
                  }
                  else {
                     throw new RuntimeException( "" );
                  }
                  break;
                  }
               case 15: // Component.setVisible
                  {
                  int key = input.readInt();
                  boolean showing = input.readBoolean();
                  Component component = (Component)get( 'w', key );
                  if ( component != null ) {
                     // Hiding a component leaves it both in its parent and in the table.
                     component.setVisible( showing );
                  }
                  else {
                     throw new RuntimeException( "" );
                  }
                  break;
                  }
               case 16:
                  {
                     int key = input.readInt();
                     break;
                  }
               }

               break;
               }

               //*****************************************************
               // Class Label
               //*****************************************************
            case 3: // Label
               {
               switch ( op ) {
               case 1: // new Label
                  {
                  int key = input.readInt();
                  int key2 = input.readInt();
                  String label = readString();
                  // Passed straight to Label(String, int). AWT accepts only Label.LEFT, CENTER or
                  // RIGHT there and throws IllegalArgumentException for anything else;
                  // setAlignment in op 3 has the same rule.
                  int justification = input.readInt();
                  int i = input.readInt();
                  Label lLabel = new Label( label, justification );
                  put( 'b', key, lLabel );
                  Container container = (Container)get('l', i);
                  lLabel.setVisible(true);
                  container.add( lLabel );
                  break;
                  }
               // The case labels are not in numeric order; only the op value picks the branch.
               case 3: // Label.setAlignment
                  {
                  int key = input.readInt();
                  int justf = input.readInt();
                  Label label = (Label)get( 'b', key );
                  if ( label != null ) {
                     label.setAlignment( justf );
                  }
                  else {
                     throw new RuntimeException( "" );
                  }
                  break;
                  }
               case 2: // Label.setText
                  {
                  int key = input.readInt();
                  String label = readString();
                  Label labelObject = (Label)get( 'b', key );
                  if ( labelObject != null ) {
                     labelObject.setText( label );
                  }
                  else {
                     throw new RuntimeException( "" );
                  }
                  break;
                  }
               }

               break;
               }


               //*****************************************************
               // Class CheckBox
               //*****************************************************
            case 5: // CheckBox
               {
               switch ( op ) {
               case 1: // new CheckBox
                  {
                  int key = input.readInt();
                  int key2 = input.readInt();
                  String label = readString();
                  // The boolean is the initial checked state.
                  boolean value = input.readBoolean();
                  int i = input.readInt();
                  Checkbox cb = new Checkbox( label, value );
                  // Stored under both keys, so later commands may name the checkbox by either id.
                  put( 'u', key, cb );
                  put( 'u', key2, cb);
                  Container container = (Container)get('l', i);
                  container.add( cb );
                  cb.setVisible(true);
                  break;
                  }
               case 3: // Checkbox::setLabel
                  {
                  int key = input.readInt();
                  String label = readString();
                  Checkbox cb = (Checkbox)get( 'u', key );
                  if ( cb != null ) {
                     cb.setLabel( label  );
                  }
                  else {
                     throw new RuntimeException( "" );
                  }
                  break;
                  }
               case 4: // Checkbox::setState
                  {
                  int key = input.readInt();
                  boolean value = input.readBoolean();
                  Checkbox cb = (Checkbox)get( 'u', key );
                  if ( cb != null ) {
                     // Checkbox.setState changes the state without delivering an ItemEvent to
                     // listeners.
                     cb.setState( value );
                  }
                  else {
                     throw new RuntimeException( "" );
                  }
                  break;
                  }
               }

               break;

               }

               //*****************************************************
               // Class CheckBoxMenuItem
               //*****************************************************
            case 6: // CheckBoxMenuItem
               {
               switch ( op ) {
               case 1: // new
                  {
                  int key = input.readInt();
                  int key2 = input.readInt();
                  String label = readString();
                  boolean value = input.readBoolean();
                  // The item is only registered here and is attached to no menu. It appears in a
                  // menu only if a later Menu.add command names one of its keys, which works
                  // because CheckboxMenuItem extends MenuItem.
                  CheckboxMenuItem cbMenuItem = new CheckboxMenuItem( label, value );
                  put( 'u', key, cbMenuItem );
                  put( 'u', key2, cbMenuItem );
                  break;
                  }
               case 2: // setState
                  {
                  int key = input.readInt();
                  boolean value = input.readBoolean();
                  CheckboxMenuItem cbMenuItem = (CheckboxMenuItem)get( 'u', key );
                  if ( cbMenuItem != null ) {
                     cbMenuItem.setState( value );
                  }
                  else {
                     throw new RuntimeException( "" );
                  }
                  break;
                  }
               }

               break;
               }

               //*****************************************************
               // Class Canvas
               //*****************************************************
            case 7: // Canvas
               {
               switch ( op ) {
               case 1: // new Canvas
                  {
                  int key = input.readInt();
                  int key2 = input.readInt();
                  int i = input.readInt();
                  Canvas canvas = new Canvas();
                  put( 'C', key, canvas );
                  put( 'C', key2, canvas );
                  Container container = (Container)get('l', i);
                  container.add( canvas );
                  canvas.setVisible(true);
                  break;
                  }
               }

               break;
               }

               //*****************************************************
               // Class Choice
               //*****************************************************
            case 8: // Choice
               {
               switch ( op ) {
               case 1: // new
                  {
                  int key = input.readInt();
                  int key2 = input.readInt();
                  int i = input.readInt();
                  Choice combobox = new Choice();
                  put( 'g', key, combobox );
                  put( 'g', key2, combobox );
                  Container container = (Container)get('l', i);
                  container.add( combobox );
                  combobox.setVisible(true);
                  break;
                  }
               case 2: // insert
                  {
                  int key = input.readInt();
                  // The wire order is key, text, then index. Choice.insert puts the text at that
                  // index, adds it at the end when the index is past the last item, and throws
                  // IllegalArgumentException for a negative index.
                  String i = readString();
                  int item = input.readInt();
                  Choice combobox = (Choice)get( 'g', key );
                  if ( combobox != null ) {
                     combobox.insert( i, item );
                  }
                  else {
                     throw new RuntimeException( "" );
                  }
                  break;
                  }
               case 3: // remove
                  {
                  int key = input.readInt();
                  int i = input.readInt();
                  Choice combobox = (Choice)get( 'g', key );
                  if ( combobox != null ) {
                     // Removes by position, not by text; an index out of range makes Choice.remove
                     // throw.
                     combobox.remove( i );
                  }
                  else {
                     throw new RuntimeException( "" );
                  }
                  break;
                  }
               case 5: // select
                  {
                  int key = input.readInt();
                  int i = input.readInt();
                  Choice combobox = (Choice)get( 'g', key );
                  if ( combobox != null ) {
                     // Selects by position; an index out of range makes Choice.select throw
                     // IllegalArgumentException.
                     combobox.select( i );
                  }
                  else {
                     throw new RuntimeException( "" );
                  }
                  break;
                  }
               case 4: // Choice.setBounds
                  {
                  int key = input.readInt();
                  int key2 = input.readInt();
                  int key3 = input.readInt();
                  int key4 = input.readInt();
                  int key5 = input.readInt();
                  Component component = (Choice)get( 'g', key );
                  if ( component != null ) {
                     // key2 through key5 are x, y, width and height, in Component.setBounds order.
                     component.setBounds( key2, key3, key4, key5 );
                  }
                  else {
                     throw new RuntimeException( "" );
                  }

                  break;
                  }
              }

               break;
               }


               //*****************************************************
               // Class Dialog
               //*****************************************************
            case 9: // Dialog
               {
               switch ( op ) {
               case 1: // new
                  {
                  int key = input.readInt();
                  int handler_id = input.readInt();
                  int parent = input.readInt();
                  String title = readString();
                  // The modal flag is read to keep the stream aligned, but the dialog is always
                  // built non-modal, so the show command below returns at once instead of holding
                  // the replay loop until the dialog is hidden.
                  boolean modal = input.readBoolean();
                  // parent must be the key of a Frame; any other object in that slot throws
                  // ClassCastException.
                  Frame frame = (Frame)get( 'w', parent );
                  Dialog dialog = new Dialog( frame,  title, false );
                  put( 'w', key, dialog );
                  // The second key is stored as well. The category letter differs from the first
                  // put, but the table is shared, so either key finds the dialog.
                  put( 'g', handler_id, dialog );
                  // With a null layout, children keep whatever bounds the setBounds commands give
                  // them.
                  dialog.setLayout( null );
                  break;
                  }
               case 2: // Dialog.hide
                  {
                  int key = input.readInt();
                  Dialog dialog = (Dialog)get( 'w', key );
                  if ( dialog != null ) {
                     // Hiding keeps the dialog and its table entries, so a later show can bring it
                     // back.
                     dialog.setVisible( false );
                  }
                  else {
                     throw new RuntimeException( "" );
                  }
                  break;
                  }
               case 3: // Dialog.show
                  {
                  int key = input.readInt();
                  Dialog dialog = (Dialog)get( 'w', key );
                  if ( dialog != null ) {
                     dialog.show();
                  }
                  else {
                     throw new RuntimeException( "" );
                  }

                  break;
                  }
               }

               break;
               }

               //*****************************************************
               // Class FileDialog
               //*****************************************************
            case 10: // FileDialog
               {
               switch ( op ) {
               case 1: // new
                  {
                  int key = input.readInt();
                  int handler_id = input.readInt();
                  int parent = input.readInt();
                  String title = readString();
                  int mode = input.readInt();
                  Frame frame = ( Frame )get( 'w', parent );
                  // mode goes to FileDialog as FileDialog.LOAD or SAVE; any other value makes the
                  // constructor throw IllegalArgumentException.
                  FileDialog dialog = new FileDialog( frame, title, mode );
                  put( 'w', key, dialog );
                  put( 'g', handler_id, dialog );
                  dialog.setLayout( null );
                  break;
                  }
               case 2: // Dialog::setDirectory
                  {
                  int key = input.readInt();
                  // The directory string is decoded by readString; setFile in op 3 works the same
                  // way for the file name.
                  String dir = readString();
                  FileDialog dialog = (FileDialog)get( 'w', key );
                  if ( dialog != null ) {
                     dialog.setDirectory( dir ) ;
                  }
                  else {
                     throw new RuntimeException( "" );
                  }
                  break;
                  }
               case 3: // Dialog::setFile
                  {
                  int key = input.readInt();
                  String file= readString();
                  FileDialog dialog = (FileDialog)get( 'w', key );
                  if ( dialog != null ) {
                     dialog.setFile( file );
                  }
                  else {
                     throw new RuntimeException( "" );
                  }
                  break;
                  }
               case 5: // FileDialog::show
                  {
                  int key = input.readInt();
                  Dialog dialog =(Dialog)get( 'w', key );
                  if ( dialog != null ) {
                     dialog.show();
                  }
                  else {
                     throw new RuntimeException( "" );
                  }

                  break;
                  }
               case 4: // setFilenameFilter
                  {
                  int key = input.readInt();
                  // The filter arrives as a serialized object. Its class must be loadable, or
                  // readObject throws ClassNotFoundException, and it must implement
                  // FilenameFilter, or the cast throws ClassCastException.
                  FilenameFilter ff = (FilenameFilter)input.readObject();
                  FileDialog dialog = (FileDialog)get( 'w', key );
                  if ( dialog != null ) {
                     dialog.setFilenameFilter( ff );
                  }
                  else {
                     throw new RuntimeException( "" );
                  }
                  break;
                  }
               }

               break;
               }

               //*****************************************************
               // Class Frame
               //*****************************************************
            case 11: // Frame
               {
               switch ( op ) {
               case 1: // new Frame
                  {
                  int key = input.readInt();
                  int window_id = input.readInt();
                  String title = readString();
                  Frame frame = new Frame( title );
                  put( 'w', key, frame );
                  put( 'g', window_id, frame);
                  // The null layout leaves the frame's children to explicit bounds, and the frame
                  // is made visible before any child is added to it.
                  frame.setLayout(null);
                  frame.setVisible(true);
                  break;
                  }
               case 2: // Frame.setIconImage
                  {
                  int key = input.readInt();
                  Frame frame = (Frame)get( 'w', key );
                  // readImage runs before the null check, so the image operands are consumed even
                  // when the frame is missing; the frame is also the MediaTracker owner for
                  // uncompressed images.
                  Image image = readImage(frame);
                  if ( frame != null ) {
                     frame.setIconImage( image );
                  }
                  else {
                     throw new RuntimeException( "" );
                  }
                  break;
                  }
               case 3: // Frame.setMenuBar
                  {
                  int key = input.readInt();
                  int menubar = input.readInt();
                  Frame frame = (Frame)get( 'w', key );
                  MenuBar mb = (MenuBar)get( 'J', menubar );
                  // Neither lookup is checked. A missing frame throws NullPointerException, while
                  // a null menu bar passed to setMenuBar removes the frame's current bar.
                  frame.setMenuBar( mb );
                  break;
                  }
               case 4: // Frame.setResizable
                  {
                  int key = input.readInt();
                  boolean flag = input.readBoolean();
                  Frame frame = (Frame)get( 'w', key );
                  if ( frame != null ) {
                     frame.setResizable( flag );
                  }
                  else {
                     throw new RuntimeException( "" );
                  }
                  break;
                  }
               case 5: // Frame.setTitle
                  {
                  int key = input.readInt();
                  String title = readString();
                  Frame frame = (Frame)get( 'w', key );
                  if ( frame != null ) {
                     frame.setTitle( title );
                  }
                  else {
                     throw new RuntimeException( "" );
                  }

                  break;
                  }
               }

               break;
               }

               case 12: // List
               {
               switch ( op ) {
                  case 1: // new
                  {
                  int key = input.readInt();
                  int handler = input.readInt();
                  int rows = input.readInt();
                  boolean multipleMode = input.readBoolean();
                  int i = input.readInt();
                  // rows is the number of visible lines and multipleMode allows several selections
                  // at once; both go straight to the List constructor.
                  List list = new List( rows, multipleMode );
                  put( 'G', key, list );
                  put( 'G', handler, list );
                  Container container = (Container)get( 'l', i);
                  container.add( list );
                  list.setVisible( true );
                  break;
                  }
                  case 2: // add
                  {
                     int key = input.readInt();
                     String word = readString();
                     int index = input.readInt();
                     List list = (List)get( 'G', key );
                     if ( list != null ) {
                        // List.add(String, int) appends the item when the index is -1 or not less
                        // than the item count.
                        list.add( word, index );
                     }
                     else {
                        throw new RuntimeException( "" );
                     }
                     break;
                 }
                  case 3: // java remove
                  {
                     int key = input.readInt();
                     int index = input.readInt();
                     List list = (List)get( 'G', key );
                     if ( list != null ) {
                        list.remove( index );
                     }
                     else {
                        throw new RuntimeException( "" );
                     }
                     break;
                 }
                  case 4: // deselect
                  {
                     int key = input.readInt();
                     int index = input.readInt();
                     List list = (List)get( 'G', key );
                     if ( list != null ) {
                        list.deselect( index );
                     }
                     else {
                        throw new RuntimeException( "" );
                     }
                     break;
                  }
                  case 5: // makeVisible
                  {
                     int key = input.readInt();
                     int index = input.readInt();
                     List list = (List)get( 'G', key );
                     if ( list != null ) {
                        // makeVisible scrolls the list so the item at index is in view.
                        list.makeVisible( index );
                     }
                     else {
                        throw new RuntimeException( "" );
                     }
                     break;
                  }
                  case 6: // removeAll
                  {
                     int key = input.readInt();
                     List list = (List)get( 'G', key );
                     if ( list != null ) {
                        // Clears every item; the list itself stays registered and on screen.
                        list.removeAll();
                     }
                     else {
                        throw new RuntimeException( "" );
                     }
                     break;
                  }
                  case 7: // select
                  {
                     int key = input.readInt();
                     int index = input.readInt();
                     List list = (List)get( 'G', key );
                     if ( list != null ) {
                        list.select( index );
                     }
                     else {
                        throw new RuntimeException( "" );
                     }
                     break;
                  }
                  case 8: // java.awt.List.setMultipleMode
                  {
                     int key = input.readInt();
                     boolean multipleMode = input.readBoolean();
                     List list = (List)get( 'G', key );
                     if ( list != null ) {
                        list.setMultipleMode( multipleMode );
                     }
                     else {
                        throw new RuntimeException( "" );
                     }
                     break;
                  }
               }

               break;
               }


               //*****************************************************
               // Class MenuBar
               //*****************************************************
            case 13: // MenuBar
               {
               switch ( op ) {
               case 1: // new
                  {
                  int key = input.readInt();
                  int mb = input.readInt();
                  MenuBar menubar = new MenuBar();
                  // Both keys name the same bar, so Frame.setMenuBar in category 11 can find it by
                  // either.
                  put( 'J', key, menubar );
                  put( 'J', mb, menubar );
                  break;
                  }
               case 2: // setHelpMenu
                  {
                  int key = input.readInt();
                  int menu = input.readInt();
                  MenuBar menubar = (MenuBar)get( 'J', key );
                  Menu menuObject = (Menu)get( 'j', menu );
                  // The help menu is chosen by its table key. Neither object is checked, so a
                  // missing one throws NullPointerException and ends the run.
                  menubar.setHelpMenu( menuObject );
                  break;
                  }
               case 3: // add
                  {
                  int key = input.readInt();
                  int menu = input.readInt();
                  MenuBar menubar = (MenuBar)get( 'J', key );
                  Menu menuObject = (Menu)get( 'j', menu );
                  // MenuBar.add places the menu after the ones already on the bar.
                  menubar.add( menuObject );
                  break;
                  }
               case 4: // remove
                  {
                  int key = input.readInt();
                  int menu = input.readInt();
                  MenuBar menubar = (MenuBar)get( 'J', key );
                  if ( menubar != null ) {
                     // remove(int) takes the position of the menu within the bar, not a table key.
                     menubar.remove( menu );
                  }
                  else {
                     throw new RuntimeException( "" );
                  }
                  break;
                  }
               }

               break;
               }
               //*****************************************************
               // Class MenuComponent
               //*****************************************************
            case 14: // MenuComponent
               {
               switch ( op ) {
               case 2: // remove from the object table
                  {
                  int key = input.readInt();
                  // Empties the table slot without detaching the object from any menu or menu bar.
                  MenuComponent component = (MenuComponent)take( 'x', key );
                  break;
                  }
               }

               break;
               }

               //*****************************************************
               // Class Panel
               //*****************************************************
            case 15: // Panel
               {
               switch ( op ) {
               case 1: // new
                  {
                  int key = input.readInt();
                  int drawing_area = input.readInt();
                  int i = input.readInt();
                  Panel panel = new Panel();
                  // The panel becomes a container that later constructors can find through their i
                  // operand, under either of its two keys.
                  put( 'l', key, panel );
                  put( 'l', drawing_area, panel);
                  Container container = (Container)get('l', i);
                  container.add( panel );
                  // A null layout leaves the panel's children at the bounds set by explicit
                  // commands.
                  panel.setLayout(null);
                  panel.setVisible(true);
               break;
                  }
               }

               break;
               }

               //*****************************************************
               // Class MenuItem
               //*****************************************************
            case 16: // MenuItem
               {
               switch ( op ) {
               case 1: // new
                  {
                  int key = input.readInt();
                  int key2 = input.readInt();
                  String label = readString();
                  int parent = input.readInt();
                  MenuItem menuitem = new MenuItem( label );
                  put( 'j', key, menuitem );
                  put( 'j', key2, menuitem);
                  // The parent key may hold any MenuComponent. Only a Menu, including a PopupMenu
                  // since PopupMenu extends Menu, receives the item; a MenuBar or other parent
                  // leaves it unattached without error.
                  MenuComponent menu = (MenuComponent)get( 'j', parent );
                  if ( menu != null ) {
                     if ( menu instanceof Menu ) {
                        Menu menuObject = (Menu)menu;
                        menuObject.add( menuitem );
                     }
                  }
                  else {
                     throw new RuntimeException( "" );
                  }
                  break;
                  }
               case 3: // MenuItem.setEnabled
                  {
                  int key = input.readInt();
                  boolean sensitive = input.readBoolean();
                  MenuItem menuitem = (MenuItem)get( 'j', key );
                  // No null check here: a missing item throws NullPointerException, which still
                  // ends the run through the generic catch; setLabel in op 4 behaves the same.
                  menuitem.setEnabled( sensitive );
                  break;
                  }
               case 4: // MenuItem.setLabel
                  {
                  int key = input.readInt();
                  String label = readString();
                  MenuItem menuitem = (MenuItem)get( 'j', key );
                  menuitem.setLabel( label );
                  break;
                  }
               }

               break;

               }
               //*****************************************************
               // Class Menu
               //*****************************************************
            case 17: // Menu
               {
               switch ( op ) {
               case 1: // new
                  {
                  int key = input.readInt();
                  int key2 = input.readInt();
                  String label = readString();
                  int parent = input.readInt();
                  boolean onRight = input.readBoolean();
                  // The boolean goes to the second parameter of Menu(String, boolean), the
                  // tear-off flag.
                  Menu menu = new Menu( label, onRight );
                  put( 'j', key, menu );
                  put( 'j', key2, menu);
                  // A new menu nests under another Menu or goes onto a MenuBar. Any other non-null
                  // parent type is skipped silently, and a null parent throws.
                  MenuComponent parentMenu = (MenuComponent)get( 'j', parent );
                  if ( parentMenu != null ) {
                     if ( parentMenu instanceof Menu ) {
                        Menu menuObject = (Menu)parentMenu;
                        menuObject.add( menu );
                     }
                     else if ( parentMenu instanceof MenuBar ) {
                        MenuBar menubarObject = (MenuBar)parentMenu;
                        menubarObject.add( menu );
                     }
                  }
                  else {
                     throw new RuntimeException( "" );
                  }
                  break;
                  }
               case 2: // Menu.add
                  {
                  int key = input.readInt();
                  int menuitem = input.readInt();
                  Menu menu = (Menu)get( 'j', key );
                  MenuItem item = (MenuItem)get( 'j', menuitem );
                  // Menu.add first removes the item from any menu it already belongs to, so adding
                  // it here moves it.
                  menu.add( item );
                  break;
                  }
               case 3: // Menu.addSeparator
                  {
                  int key = input.readInt();
                  Menu menu = (Menu)get( 'j', key );
                  // The separator goes after the menu's current last item.
                  menu.addSeparator();
                  break;
                  }
               case 4: // remove
                  {
                  int key = input.readInt();
                  int item = input.readInt();
                  Menu menu = (Menu)get( 'j', key );
                  if ( menu != null ) {
                     // Removes by position within the menu, not by table key.
                     menu.remove( item );
                  }
                  else {
                     throw new RuntimeException( "" );
                  }
                  break;
                  }
               }

               break;
               }

               //*****************************************************
               // Class PopupMenu
               //*****************************************************
            case 18: //  - PopupMenu
               {
               switch ( op ) {
               case 1: // new
                  {
                  int key = input.readInt();
                  int key2 = input.readInt();
                  String title = readString();
                  // The popup is only registered here; this case attaches it to no component.
                  PopupMenu popupmenu = new PopupMenu( title );
                  put( 'j', key, popupmenu );
                  put( 'j', key2, popupmenu);
                  break;
                  }
               case 2: // show
                  {
                  int key = input.readInt();
                  int origin = input.readInt();
                  int x = input.readInt();
                  int y = input.readInt();
                  PopupMenu popupmenu = (PopupMenu)get( 'j', key );
                  Component originObject = (Component)get( 'w', origin );
                  if ( popupmenu != null ) {
                     // x and y are relative to originObject, which is looked up by key and is not
                     // checked for null before the call.
                     popupmenu.show( originObject, x, y );
                  }
                  else {
                     throw new RuntimeException( "" );
                  }
                  break;
                  }
               }

               break;

               }
               //*****************************************************
               // Class ScrollPane
               //*****************************************************
            case 19: // ScrollPane
               {
               switch ( op ) {
               case 1: // new
                  {
                  int key = input.readInt();
                  int dwidget = input.readInt();
                  int scrollbarPolicy = input.readInt();
                  int i = input.readInt();
                  // scrollbarPolicy goes to ScrollPane(int); AWT defines SCROLLBARS_AS_NEEDED,
                  // SCROLLBARS_ALWAYS and SCROLLBARS_NEVER and throws IllegalArgumentException for
                  // other values.
                  ScrollPane sp = new ScrollPane( scrollbarPolicy );
                  put( 'b', key, sp );
                  put( 'b', dwidget, sp);
                  Container container = (Container)get( 'l', i );
                  container.add( sp );
                  sp.setVisible( true );
                  break;
                  }
               case 2: // setScrollPosition
                  {
                  int key = input.readInt();
                  int index = input.readInt();
                  int i = input.readInt();
                  ScrollPane sp = (ScrollPane)get( 'b', key );
                  if ( sp != null ) {
                     // index and i are the x and y scroll offsets, in that order.
                     sp.setScrollPosition( index, i );
                  }
                  else {
                     throw new RuntimeException( "" );
                  }

                  break;
                  }
               }

               break;
               }

               //*****************************************************
               // Class Scrollbar
               //*****************************************************
            case 20: // Scrollbar
               {
               switch ( op ) {
               case 1: // new
                  {
                  int key = input.readInt();
                  int hscrollbar = input.readInt();
                  int key3 = input.readInt();
                  int key4 = input.readInt();
                  int key5 = input.readInt();
                  int key6 = input.readInt();
                  int key7 = input.readInt();
               int i = input.readInt();
                  // Scrollbar(int, int, int, int, int) takes orientation, value, visible amount,
                  // minimum and maximum, so key3 to key7 arrive in that order.
                  Scrollbar sbar = new Scrollbar( key3, key4, key5, key6, key7 );
                  // The two puts use different letters, but lookup ignores the letter, so either
                  // key reaches the scrollbar.
                  put( 'B', key, sbar );
                  put( 'b', hscrollbar, sbar);
                  Container container = (Container)get( 'l', i );
                  container.add( sbar );
                  sbar.setVisible( true );
                  break;
                  }
               case 2: // setUnitIncrement
                  {
                  int key = input.readInt();
                  int key2 = input.readInt();
                  Scrollbar sbar = (Scrollbar)get( 'b', key );
                  if ( sbar != null ) {
                     // setUnitIncrement sets the step for arrow clicks; setBlockIncrement in op 3
                     // sets the step for clicks in the track.
                     sbar.setUnitIncrement( key2 );
                  }
                  else {
                     throw new RuntimeException( "" );
                  }

                  break;
                  }
               case 3: // setBlockIncrement
                  {
                  int key = input.readInt();
                  int key2 = input.readInt();
                  Scrollbar sbar = (Scrollbar)get( 'b', key );
                  if ( sbar != null ) {
                     sbar.setBlockIncrement( key2 );
                  }
                  else {
                     throw new RuntimeException( "" );
                  }

                  break;
                  }
               case 4: // Scrollbar.setValues
                  {
                  int key = input.readInt();
                  int key2 = input.readInt();
                  int key3 = input.readInt();
                  int key4 = input.readInt();
                  int key5 = input.readInt();
                  Scrollbar sbar = (Scrollbar)get( 'b', key );
                  if ( sbar != null ) {
                     // setValues takes value, visible amount, minimum and maximum. AWT adjusts
                     // inconsistent combinations rather than throwing.
                     sbar.setValues( key2, key3, key4, key5 );
                  }
                  else {
                     throw new RuntimeException( "" );
                  }
                  break;
                  }
               }

               break;
               }

               //*****************************************************
               // Class TextArea
               //*****************************************************
            case 21: // TextArea
               {
               switch ( op ) {
               case 1: // new
                  {
                  int key = input.readInt();
                  int text = input.readInt();
                  String value = readString();
                  int rows = input.readInt();
                  int columns = input.readInt();
                  int scrollbars = input.readInt();
               int i = input.readInt();
                  // The wire order is key, second key, initial text, rows, columns, scrollbar
                  // policy and parent key; the policy goes to TextArea as its scrollbars argument.
                  TextArea sbar = new TextArea( value, rows, columns, scrollbars );
                  put( 'b', key, sbar );
                  put( 'b', text, sbar);
                  Container container = (Container)get( 'l', i );
                  container.add( sbar );
                  sbar.setVisible( true );
                  break;
                  }
               case 2: // java TextArea.insert
                  {
                  int key = input.readInt();
                  String i = readString();
                  int pos = input.readInt();
                  TextArea sbar = (TextArea)get( 'b', key );
                  if ( sbar != null ) {
                     sbar.insert( i, pos );
                  }
                  else {
                     throw new RuntimeException( "" );
                  }
                  break;
                  }
               case 3: // java TextArea.replaceRange
                  {
                  int key = input.readInt();
                  String i = readString();
                  int start = input.readInt();
                  int end = input.readInt();
                  TextArea sbar = (TextArea)get( 'b', key );
                  if ( sbar != null ) {
                     // Replaces the characters from start up to, but not including, end.
                     sbar.replaceRange( i, start, end );
                  }
                  else {
                     throw new RuntimeException( "" );
                  }
                  break;
                  }
               }

               break;
               }

               //*****************************************************
               // Class TextComponent
               //*****************************************************
            case 22: // TextComponent
               {
               switch ( op ) {
               case 2: // TextComponent.select
                  {
                  int key = input.readInt();
                  int selector_start_pos = input.readInt();
                  int selector_end_pos = input.readInt();
                  // These operations act on any TextComponent, covering the TextArea and TextField
                  // objects registered by categories 21 and 23.
                  TextComponent component = (TextComponent)get( 'b', key );
                  if ( component != null ) {
                     // select takes start and end positions; AWT clamps them into the text's range
                     // instead of throwing.
                     component.select( selector_start_pos, selector_end_pos );
                  }
                  else {
                     throw new RuntimeException( "" );
                  }

                  break;
                  }
               case 3: // TextComponent.setBackground
                  {
                  int key = input.readInt();
                  Color color = new Color( input.readInt(), input.readInt(), input.readInt() );
                  // Cast to TextComponent but held as a Component, since only setBackground is
                  // called. The color uses the same red, green, blue layout as the other color
                  // operands.
                  Component component = (TextComponent)get( 'b', key );
                  if ( component != null ) {
                     component.setBackground( color );
                  }
                  else {
                     throw new RuntimeException( "" );
                  }


                  break;
                  }

               case 4: // TextComponent.setCaretPosition
                  {
                  int key = input.readInt();
                  int position = input.readInt();
                  TextComponent component = (TextComponent)get( 'b', key );
                  if ( component != null ) {
                     // A negative position makes setCaretPosition throw IllegalArgumentException,
                     // which ends the run.
                     component.setCaretPosition( position );
                  }
                  else {
                     throw new RuntimeException( "" );
                  }


                  break;
                  }
               case 5: // TextComponent.setEditable
                  {
                  int key = input.readInt();
                  boolean editable = input.readBoolean();
                  TextComponent component = (TextComponent)get( 'b', key );
                  if ( component != null ) {
                     component.setEditable( editable );
                  }
                  else {
                     throw new RuntimeException( "" );
                  }

                  break;
                  }

               case 6: // TextComponent.setText
                  {
                  int key = input.readInt();
                  String text = readString();
                  TextComponent component = (TextComponent)get( 'b', key );
                  if ( component != null ) {
                     component.setText( text );
                  }
                  else {
                     throw new RuntimeException( "" );
                  }

                  break;
                  }
               }

               break;
               }

               //*****************************************************
               // Class TextField
               //*****************************************************
            case 23: // TextField
               {
               switch ( op ) {
               case 1: // new
                  {
                  int key = input.readInt();
                  int entry = input.readInt();
                  String text = readString();
                  int max_len = input.readInt();
               int i = input.readInt();
                  // The int goes to TextField(String, int) as its column count.
                  TextField textfield = new TextField( text, max_len );
                  put( 'b', key, textfield );
                  put( 'b', entry, textfield);
                  Container container = (Container)get( 'l', i );
                  // No setVisible call follows; AWT components other than windows are visible by
                  // default.
                  container.add( textfield );
                  break;
                  }
               case 2: // setEchoChar
                  {
                  int key = input.readInt();
                  // The echo character is a single UTF-16 char read with readChar, with no length
                  // prefix.
                  char c = input.readChar();
                  TextField sp = (TextField)get( 'b', key );
                  if ( sp != null ) {
                     sp.setEchoChar( c );
                  }
                  else {
                     throw new RuntimeException( "" );
                  }
                  break;
                  }
               }

               break;
               }

               //*****************************************************
               // Class Window
               //*****************************************************
            case 24: // Window
               {
               switch ( op ) {
               case 1: // new
                  {
                  int key = input.readInt();
                  int gdk_window = input.readInt();
                  int parent = input.readInt();
                  Frame frame = (Frame)get( 'w', parent );
                  // parent must be a Frame key. The window is stored under both of its keys, and
                  // the second put uses the same letter.
                  Window window = new Window( frame );
                  put( 'w', key, window );
                  put( 'w', gdk_window, window );
                  // The null layout leaves any children at their explicit bounds.
                  window.setLayout( null );
                  break;
                  }
               case 2: // Window.dispose
                  {
                  int key = input.readInt();
                  // take clears only this key before dispose releases the window's native
                  // resources; the second key still refers to the disposed window.
                  Window window = (Window)take( 'w', key );
                  if ( window != null ) {
                     window.dispose();
                  }
                  else {
                     throw new RuntimeException( "" );
                  }

                  break;
                  }
               case 3: // Frame.setResizable
                  {
                  int key = input.readInt();
                  boolean resizable = input.readBoolean();
                  Component window = (Component)get( 'w', key );
                  if ( window != null ) {
                     // Only a Frame is changed. Any other window under this key is left as it is,
                     // without error; op 4 applies the same rule to the title.
                     if ( window instanceof Frame ) {
                  Frame frame = (Frame)window;
                  frame.setResizable( resizable );
                     }
                  }
                  else {
                     throw new RuntimeException( "" );
                  }
                  break;
                  }
               case 4: // Frame.setTitle
                  {
                  int key = input.readInt();
                  String title = readString();
                  Component window = (Component)get( 'w', key );
                  if ( window != null ) {
                     if ( window instanceof Frame ) {
                        Frame frame = (Frame)window;
                        frame.setTitle( title );
                     }
                  }
                  else {
               throw new RuntimeException( "" );
                  }
                  break;
               }
               case 5: // toBack
                  {
                  int key = input.readInt();
                  Window window = (Window)get( 'w', key );
                  if ( window != null ) {
                     // toBack and toFront in op 6 change only the stacking order among windows.
                     window.toBack();
                  }
                  else {
                     throw new RuntimeException( "" );
                  }
                  break;
               }
               case 6: // toFront
                  {
                  int key = input.readInt();
                  Window window = (Window)get( 'w', key );
                  if ( window != null ) {
                     window.toFront();
                  }
                  else {
                     throw new RuntimeException( "" );
                  }
                  break;
               }
               case 7: // transferFocus
                  {
                  int key = input.readInt();
                  Component window = (Component)get( 'w', key );
                  if ( window != null ) {
                     // transferFocus passes focus to the component after this one in the focus
                     // traversal order.
                     window.transferFocus();
                  }
                  else {
                     throw new RuntimeException( "" );
                  }
                  break;
               }
               }

               break;
               }
               //*****************************************************
               // Class Graphics
               //*****************************************************
            case 26: // Graphics
               {
               // Graphics contexts live in the same table as components. Ops 3 and 5 create and
               // store them, the drawing ops look them up by key, and op 40 takes and disposes
               // them.
               switch ( op ) {
               case 3: // Graphics of a component
                  {
                  int key = input.readInt();
                  int source = input.readInt();
                  // getGraphics returns null for a component that is not displayable. Then nothing
                  // is stored and later drawing on this key fails the null check, while the source
                  // lookup itself is not checked.
                  Graphics o = ((Component)get( 'w', source )).getGraphics(); 
                  if ( o != null )
                     put( 'z', key, o );
                  break;
                  }
               case 5: // Graphics of an image
                  {
                     int key = input.readInt();
                     // The image is read from the stream with null as its owner component.
                     Image image = readImage( null );
                     Graphics o = image.getGraphics(); 
                     if ( o != null )
                        put( 'z', key, o );
                     break;
                  }
               // Reads one key and does nothing else.
               case 6:
                  {
                     int key = input.readInt();
                     break;
                  }
               case 7: // translate
                  {
                  int key = input.readInt();
                  int dx = input.readInt();
                  int dy = input.readInt();
                  Graphics g = (Graphics)get( 'z', key );
                  if ( g != null ) {
                     // The translation shifts the origin for every later drawing call made through
                     // this Graphics.
                     g.translate( dx, dy );
                  }
                  else {
                     throw new RuntimeException( "" );
                  }
                  break;
                  }
               case 8: // setColor
                  {
                  int key = input.readInt();
                  Color color = new Color( input.readInt(), input.readInt(), input.readInt() );
                  Graphics g = (Graphics)get( 'z', key );
                  if ( g != null ) {
                     g.setColor( color );
                  }
                  else {
                     throw new RuntimeException( "" );
                  }
                  break;
                  }
               case 9: // setPaintMode
                  {
                  int key = input.readInt();
                  Graphics g = (Graphics)get( 'z', key );
                  if ( g != null ) {
                     // Returns the Graphics to plain overwrite painting after an XOR mode set by
                     // op 10.
                     g.setPaintMode();
                  }
                  else {
                     throw new RuntimeException( "" );
                  }
                  break;
                  }
               case 10: // setXORMode
                  {
                  int key = input.readInt();
                  Color color = new Color( input.readInt(), input.readInt(), input.readInt() );
                  Graphics g = (Graphics)get( 'z', key );
                  if ( g != null ) {
                     // In XOR mode, drawing swaps pixels between the current color and this color,
                     // so drawing the same shape twice restores what was underneath.
                     g.setXORMode( color );
                  }
                  else {
                     throw new RuntimeException( "" );
                  }
                  break;
                  }
               case 11: // setFont
                  {
                  int key = input.readInt();
                  // The arguments are evaluated left to right, so the wire order is name string,
                  // style int, size int, the same layout readFont reads.
                  Font font = new Font( readString(), input.readInt(), input.readInt() );
                  Graphics g = (Graphics)get( 'z', key );
                  if ( g != null ) {
                     g.setFont( font );
                  }
                  else {
                     throw new RuntimeException( "" );
                  }

                  break;
                  }
               case 12: // clipRect
                  {
                  int key = input.readInt();
                  int key2 = input.readInt();
                  int key3 = input.readInt();
                  int key4 = input.readInt();
                  int key5 = input.readInt();
                  Graphics g = (Graphics)get( 'z', key );
                  if ( g != null ) {
                     // clipRect intersects the rectangle with the current clip, whereas op 13
                     // replaces the clip outright with the same four values.
                     g.clipRect( key2, key3, key4, key5 );
                  }
                  else {
                     throw new RuntimeException( "" );
                  }
                  break;
                  }
               case 13: // setClip
                  {
                  int key = input.readInt();
                  int key2 = input.readInt();
                  int key3 = input.readInt();
                  int key4 = input.readInt();
                  int key5 = input.readInt();
                  Graphics g = (Graphics)get( 'z', key );
                  if ( g != null ) {
                     g.setClip( key2, key3, key4, key5 );
                  }
                  else {
                     throw new RuntimeException( "" );
                  }
                  break;
                  }
               case 14: // setClip
                  {
                  int key = input.readInt();
                  // The clip arrives as a serialized Shape. A class that is not a Shape throws
                  // ClassCastException, and an unloadable one throws ClassNotFoundException.
                  Shape shape = (Shape)input.readObject();
                  Graphics g = (Graphics)get( 'z', key );
                  if ( g != null ) {
                     g.setClip( shape );
                  }
                  else {
                     throw new RuntimeException( "" );
                  }
                  break;
                  }
               case 15: // copyArea
                  {
                  int key = input.readInt();
                  int key2 = input.readInt();
                  int key3 = input.readInt();
                  int key4 = input.readInt();
                  int key5 = input.readInt();
                  int key6 = input.readInt();
                  int key7 = input.readInt();
                  Graphics g = (Graphics)get( 'z', key );
                  if ( g != null ) {
                     // copyArea takes the source rectangle as x, y, width and height, followed by
                     // the dx and dy offsets it is copied by.
                     g.copyArea( key2, key3, key4, key5, key6, key7 );
                  }
                  else {
                     throw new RuntimeException( "" );
                  }
                  break;
                  }
               case 16: // drawLine
                  {
                  int key = input.readInt();
                  int key2 = input.readInt();
                  int key3 = input.readInt();
                  int key4 = input.readInt();
                  int key5 = input.readInt();
                  Graphics g = (Graphics)get( 'z', key );
                  if ( g != null ) {
                     g.drawLine( key2, key3, key4, key5 );
                  }
                  else {
                     throw new RuntimeException( "" );
                  }
                  break;
                  }
               case 17: // fillRect
                  {
                  int key = input.readInt();
                  int key2 = input.readInt();
                  int key3 = input.readInt();
                  int key4 = input.readInt();
                  int key5 = input.readInt();
                  Graphics g = (Graphics)get( 'z', key );
                  if ( g != null ) {
                     // fillRect covers width by height pixels, while drawRect in op 18 outlines a
                     // rectangle one pixel wider and one pixel taller.
                     g.fillRect( key2, key3, key4, key5 );
                  }
                  else {
                     throw new RuntimeException( "" );
                  }
                  break;
                  }
               case 18: // drawRect
                  {
                  int key = input.readInt();
                  int key2 = input.readInt();
                  int key3 = input.readInt();
                  int key4 = input.readInt();
                  int key5 = input.readInt();
                  Graphics g = (Graphics)get( 'z', key );
                  if ( g != null ) {
                     g.drawRect( key2, key3, key4, key5 );
                  }
                  else {
                     throw new RuntimeException( "" );
                  }
                  break;
                  }
               case 19: // clearRect
                  {
                  int key = input.readInt();
                  int key2 = input.readInt();
                  int key3 = input.readInt();
                  int key4 = input.readInt();
                  int key5 = input.readInt();
                  Graphics g = (Graphics)get( 'z', key );
                  if ( g != null ) {
                     // clearRect fills with the background color of the drawing surface, not with
                     // the current color.
                     g.clearRect( key2, key3, key4, key5 );
                  }
                  else {
                     throw new RuntimeException( "" );
                  }
                  break;
                  }
               case 20: // drawRoundRect
                  {
                  int key = input.readInt();
                  int key2 = input.readInt();
                  int key3 = input.readInt();
                  int key4 = input.readInt();
                  int key5 = input.readInt();
                  int arcWidth = input.readInt();
                  int arcHeight = input.readInt();
                  Graphics g = (Graphics)get( 'z', key );
                  if ( g != null ) {
                     // arcWidth and arcHeight are the horizontal and vertical diameters of the
                     // rounded corners.
                     g.drawRoundRect( key2, key3, key4, key5, arcWidth, arcHeight );
                  }
                  else {
                     throw new RuntimeException( "" );
                  }
                  break;
                  }
               case 21: // fillRoundRect
                  {
                  int key = input.readInt();
                  int key2 = input.readInt();
                  int key3 = input.readInt();
                  int key4 = input.readInt();
                  int key5 = input.readInt();
                  int arcWidth = input.readInt();
                  int arcHeight = input.readInt();
                  Graphics g = (Graphics)get( 'z', key );
                  if ( g != null ) {
                     g.fillRoundRect( key2, key3, key4, key5, arcWidth, arcHeight );
                  }
                  else {
                     throw new RuntimeException( "" );
                  }
                  break;
                  }
               case 22: // draw3DRect
                  {
                  int key = input.readInt();
                  int key2 = input.readInt();
                  int key3 = input.readInt();
                  int key4 = input.readInt();
                  int key5 = input.readInt();
                  boolean raised = input.readBoolean();
                  Graphics g = (Graphics)get( 'z', key );
                  if ( g != null ) {
                     // raised chooses whether the bevel is drawn raised or sunken; fill3DRect in
                     // op 23 uses the same flag.
                     g.draw3DRect( key2, key3, key4, key5, raised );
                  }
                  else {
                     throw new RuntimeException( "" );
                  }
                  break;
                  }
               case 23: // fill3DRect
                  {
                  int key = input.readInt();
                  int key2 = input.readInt();
                  int key3 = input.readInt();
                  int key4 = input.readInt();
                  int key5 = input.readInt();
                  boolean raised = input.readBoolean();
                  Graphics g = (Graphics)get( 'z', key );
                  if ( g != null ) {
                     g.fill3DRect( key2, key3, key4, key5, raised );
                  }
                  else {
                     throw new RuntimeException( "" );
                  }
                  break;
                  }
               case 24: // drawOval
                  {
                     int key = input.readInt();
                     int key2 = input.readInt();
                     int key3 = input.readInt();
                     int key4 = input.readInt();
                     int key5 = input.readInt();
                     Graphics g = (Graphics)get( 'z', key );
                     if ( g != null ) {
                        // The oval is fitted inside the rectangle given by x, y, width and height.
                        g.drawOval( key2, key3, key4, key5 );
                     }
                     else {
                        throw new RuntimeException( "" );
                     }
                     break;
                  }
               case 25: // fillOval
                  {
                     int key = input.readInt();
                     int key2 = input.readInt();
                     int key3 = input.readInt();
                     int key4 = input.readInt();
                     int key5 = input.readInt();
                     Graphics g = (Graphics)get( 'z', key );
                     if ( g != null ) {
                        g.fillOval( key2, key3, key4, key5 );
                     }
                     else {
                        throw new RuntimeException( "" );
                     }
                     break;
                  }
               case 26: // drawArc
                  {
                     int key = input.readInt();
                     int key2 = input.readInt();
                     int key3 = input.readInt();
                     int key4 = input.readInt();
                     int key5 = input.readInt();
                     // angle1 is the start angle and angle2 the arc's extent, both in degrees,
                     // with 0 pointing to three o'clock and positive values going
                     // counterclockwise.
                     int angle1 = input.readInt();
                     int angle2 = input.readInt();
                     Graphics g = (Graphics)get( 'z', key );
                     if ( g != null ) {
                        g.drawArc( key2, key3, key4, key5, angle1, angle2 );
                     }
                     else {
                        throw new RuntimeException( "" );
                     }
                     break;
                  }
               case 27: // fillArc
                  {
                     int key = input.readInt();
                     int key2 = input.readInt();
                     int key3 = input.readInt();
                     int key4 = input.readInt();
                     int key5 = input.readInt();
                     int angle1 = input.readInt();
                     int angle2 = input.readInt();
                     Graphics g = (Graphics)get( 'z', key );
                     if ( g != null ) {
                        g.fillArc( key2, key3, key4, key5, angle1, angle2 );
                     }
                     else {
                        throw new RuntimeException( "" );
                     }
                     break;
                  }
               case 28: // drawPolyline
                  {
                     int key = input.readInt();
                     int i = input.readInt();
                     // The point count comes before the two coordinate arrays, which arrive as
                     // serialized int arrays; only the first i points are drawn.
                     int[] xPoints = (int[])input.readObject();
                     int[] yPoints = (int[])input.readObject();
                     Graphics g = (Graphics)get( 'z', key );
                     if ( g != null ) {
                        g.drawPolyline( xPoints, yPoints, i );
                     }
                     else {
                        throw new RuntimeException( "" );
                     }
                     break;
                  }
               case 29: // drawPolygon
                  {
                     int key = input.readInt();
                     int i = input.readInt();
                     int[] xPoints = (int[])input.readObject();
                     int[] yPoints = (int[])input.readObject();
                     Graphics g = (Graphics)get( 'z', key );
                     if ( g != null ) {
                        // drawPolygon closes the outline by joining the last point back to the
                        // first, which drawPolyline does not do.
                        g.drawPolygon( xPoints, yPoints, i );
                     }
                     else {
                        throw new RuntimeException( "" );
                     }
                     break;
                  }
               case 30: // fillPolygon
                  {
                     int key = input.readInt();
                     int i = input.readInt();
                     int[] xPoints = (int[])input.readObject();
                     int[] yPoints = (int[])input.readObject();
                     Graphics g = (Graphics)get( 'z', key );
                     if ( g != null ) {
                        // fillPolygon fills the interior using the even-odd rule.
                        g.fillPolygon( xPoints, yPoints, i );
                     }
                     else {
                        throw new RuntimeException( "" );
                     }
                     break;
                  }
               case 31: // drawString
                  {
                     int key = input.readInt();
                     String str = readString();
                     int x = input.readInt();
                     int y = input.readInt();
                     Graphics g = (Graphics)get( 'z', key );
                     if ( g != null ) {
                        // y is the baseline of the text, not its top edge.
                        g.drawString( str, x, y );
                     }
                     else {
                        throw new RuntimeException( "" );
                     }
                     break;
                  }
               case 32: // drawChars
                  {
                     int key = input.readInt();
                     // The characters arrive as a serialized char array, and offset and len select
                     // the slice drawn at baseline x, y.
                     char[] str = (char[])input.readObject();
                     int offset = input.readInt();
                     int len = input.readInt();
                     int x = input.readInt();
                     int y = input.readInt();
                     Graphics g = (Graphics)get( 'z', key );
                     if ( g != null ) {
                        g.drawChars( str, offset, len, x, y );
                     }
                     else {
                        throw new RuntimeException( "" );
                     }
                     break;
                  }
               case 33: // drawBytes
                  {
                     int key = input.readInt();
                     // Same layout as drawChars but with a byte array, each byte drawn as one
                     // character.
                     byte[] str = (byte[])input.readObject();
                     int offset = input.readInt();
                     int len = input.readInt();
                     int x = input.readInt();
                     int y = input.readInt();
                     Graphics g = (Graphics)get( 'z', key );
                     if ( g != null ) {
                        g.drawBytes( str, offset, len, x, y );
                     }
                     else {
                        throw new RuntimeException( "" );
                     }
                     break;
                  }
               case 34: // drawImage
                  {
                     int key = input.readInt();
                     int drawable = input.readInt();
                     // The image reference is read between the drawable key and the coordinates,
                     // matching the wire order. The drawable key only picks the MediaTracker
                     // owner, and a null slot passes null.
                     Image image = readImage(((Component)get( 'w', drawable )));
                     int x = input.readInt();
                     int y = input.readInt();

                     Graphics g = (Graphics)get( 'z', key );
                     if ( g != null ) {
                        // With a null observer no repaint is requested if the image is still
                        // incomplete.
                        g.drawImage( image, x, y, null );
                     }
                     else {
                        throw new RuntimeException( "" );
                     }
                     break;
                  }
               case 35: // drawImage
                  {
                     int key = input.readInt();
                     int drawable = input.readInt();
                     Image image = readImage(((Component)get( 'w', drawable )));

                     int x = input.readInt();
                     int y = input.readInt();
                     int width = input.readInt();
                     int height = input.readInt();

                     Graphics g = (Graphics)get( 'z', key );
                     if ( g != null ) {
                        // Scales the whole image into width by height pixels at x, y.
                        g.drawImage( image, x, y, width, height, null );
                     }
                     else {
                        throw new RuntimeException( "" );
                     }
                     break;
                  }
               case 36: // drawImage
                  {
                     int key = input.readInt();
                     int drawable = input.readInt();
                     Image image = readImage(((Component)get( 'w', drawable )));
                     int x = input.readInt();
                     int y = input.readInt();
                     Color c = new Color( input.readInt(), input.readInt(), input.readInt() );

                     Graphics g = (Graphics)get( 'z', key );
                     if ( g != null ) {
                        // The color c is painted under the image's transparent pixels.
                        g.drawImage( image, x, y, c, null );
                     }
                     else {
                        throw new RuntimeException( "" );
                     }
                     break;
                  }
               case 37: // drawImage
                  {
                     int key = input.readInt();
                     int drawable = input.readInt();
                     Image image = readImage(((Component)get( 'w', drawable )));

                     int x = input.readInt();
                     int y = input.readInt();
                     int width = input.readInt();
                     int height = input.readInt();
                     Color c = new Color( input.readInt(), input.readInt(), input.readInt() );

                     Graphics g = (Graphics)get( 'z', key );
                     if ( g != null ) {
                        g.drawImage( image, x, y, width, height, c, null );
                     }
                     else {
                        throw new RuntimeException( "" );
                     }
                     break;
                  }
               case 38: // drawImage
                  {
                     int key = input.readInt();
                     int drawable = input.readInt();
                     Image image = readImage((Component)get( 'w', drawable ));
                     int sx = input.readInt();
                     int sy = input.readInt();
                     int swidth = input.readInt();
                     int sheight = input.readInt();
                     int dx = input.readInt();
                     int dy = input.readInt();
                     int dwidth = input.readInt();
                     int dheight = input.readInt();

                     Graphics g = (Graphics)get( 'z', key );
                     if ( g != null ) {
                        g.drawImage( image, sx, sy, swidth, sheight, dx, dy, dwidth, dheight, null );
                     }
                     else {
                        throw new RuntimeException( "" );
                     }
                     break;
                  }
               case 39: // drawImage
                  {
                     int key = input.readInt();
                     int drawable = input.readInt();
                     Image image = readImage((Component)get( 'w', drawable ));
                     int sx = input.readInt();
                     int sy = input.readInt();
                     int swidth = input.readInt();
                     int sheight = input.readInt();
                     int dx = input.readInt();
                     int dy = input.readInt();
                     int dwidth = input.readInt();
                     int dheight = input.readInt();
                     Color c = new Color( input.readInt(), input.readInt(), input.readInt() );

                     Graphics g = (Graphics)get( 'z', key );
                     if ( g != null ) {
                        g.drawImage( image, sx, sy, swidth, sheight, dx, dy, dwidth, dheight, c, null );
                     }
                     else {
                        throw new RuntimeException( "" );
                     }
                     break;
                  }
               case 40: // dispose
                  {
                     // Takes the Graphics out of its slot before disposing it. An empty slot is
                     // skipped here without error, unlike the drawing operations, which throw.
                     Graphics g = (Graphics)take( 'z', input.readInt() );
                     if ( g != null ) {
                        g.dispose();
                     }
                     break;
                  }
               }

               break;
               }
            // Clearing looping ends the while loop after this break, so execute falls through to
            // return 0.
            case 29: // end of the command stream
               {
               looping = false;
               break;
               }
            case 30: // detach every component from its parent
               {
               // Walks the table from the last index down to 0. Each registered Component that has
               // a parent is removed from it; other objects, null slots and parentless components
               // are skipped.
               int size = objects.size();
               Object item;
               Component component;
               Container container;

               while ( size > 0 ) {
                  size--;
                  item = objects.elementAt( size );
                  if ( item instanceof Component ) {
                     component = (Component)item;
                     container = component.getParent();
                     if ( container != null ) {
                        // Only the parent link is cut. Table entries stay in place, so keys remain
                        // valid for later commands.
                        container.remove( component );
                     }
                  }

               }
               break;
               }
            // Nothing more is read here, so a category handled by this branch must carry no
            // operands after its header for the stream to stay aligned.
            default:
               {

               break;
               }
            }
         }
      }
      catch ( ClassNotFoundException e ) {
         // readObject throws ClassNotFoundException when a serialized class cannot be loaded. The
         // message names the failing command by counter and by the PEER_TABLE names for its
         // category and op.
         System.err.print( "ClassNotFoundException Error: " );
         System.err.print( Integer.toString( counter )+" " );
         System.err.print( PeerTable.PEER_TABLE[category][0]+"." );
         System.err.println( PeerTable.PEER_TABLE[category][op] );

         return -1;
      }
      catch ( OptionalDataException e ) {
         // Caught before IOException because OptionalDataException is a subclass of it. readObject
         // throws it when it finds primitive data where an object was expected.
         System.err.print( "Error("+Integer.toString( counter )+")" );
         System.err.print( ": Unexpected class type in ");
         System.err.print( PeerTable.PEER_TABLE[category][0]+"." );
         System.err.println( PeerTable.PEER_TABLE[category][op] );
         return -1;
      }
      catch ( IOException e ) {
         // Covers end of file reached without a category 29 command and any other read failure,
         // printing the numeric category and op as well as their names.
         System.err.println( " " );
         System.err.print( "IOException Error: " );
         System.err.print( Integer.toString( counter ) );
         System.err.print( " " );
         System.err.print( Integer.toString( category ) );
         System.err.print( " " );
         System.err.print( Integer.toString( op ) );
         System.err.print( PeerTable.PEER_TABLE[category][0]+"." );
         System.err.println( PeerTable.PEER_TABLE[category][op] );
         return -1;
      }
      catch ( Exception e ) {
         // Catches everything else: the empty RuntimeExceptions for missing objects, class casts,
         // null pointers and AWT argument errors. For the empty ones only the counter and the
         // command names identify the failure.
         System.err.print( "Error: "+e.getMessage() );
         System.err.print( Integer.toString( counter )+" " );
         System.err.print( PeerTable.PEER_TABLE[category][0]+"." );
         System.err.println( PeerTable.PEER_TABLE[category][op] );

         return -1;
      }

      // Reached only after category 29 has cleared looping.
      return 0;
   }

   /**
    * A string is an int length followed by that many chars, each read with readChar. Example:
    * length 3 followed by the chars a, b, c yields "abc". A negative length makes the array
    * allocation throw NegativeArraySizeException.
    */
   private static String readString() throws IOException {
      char[] text;
      int len = input.readInt();
      int index = 0;

      text = new char[len];
      while ( len > 0 ) {
         len--;
         text[index++] = input.readChar();
      }

      return new String( text );
   }

   /**
    * Uses the same red, green, blue int layout as the inline Color reads in execute.
    */
   private static Color readColor() throws IOException {
      Color color = new Color( input.readInt(), input.readInt(), input.readInt() );
      return color;
   }

   /**
    * The wire layout is name string, style int, point size int. Left-to-right argument evaluation
    * fixes that read order, matching Graphics op 11.
    */
   private static Font readFont() throws IOException {
      Font f = new Font( readString(), input.readInt(), input.readInt() );
      return f;
   }
}
