/*
 * Names, as strings, kinds of AWT objects and the operations on each, addressed by a char kind ID
 * and a byte operation number. PEER_TABLE is indexed first by kind ID, then by operation number,
 * with column 0 holding the kind's name. For example,
 * PEER_TABLE[COMPONENT_ID][COMPONENT_METHOD_10] is "setBounds". Apart from this static data, the
 * class adds only a constructor that passes its arguments to Benchmark.
 */
package jaltalor.JMark;

public class PeerTable extends Benchmark
{

	/**
	 * Row 0 holds only its name, so column 0 is the only entry that can be read under this ID.
	 */
	public static final char NO_OBJECT_ID = 0;
	/**
	 * This is not a row index: the kind IDs in the table run only from 0 to 30.
	 */
	public static final char ID_LIMIT = 32767;
	/**
	 * Kind IDs are chars, so they index PEER_TABLE rows directly. The rows appear in the same
	 * order as the IDs, from 0 up to CLEANUP_ID.
	 */
	public static final char BUTTON_ID = 1;
	/**
	 * Operation codes start at 1 because column 0 is the kind name. Column 1 repeats that name, so
	 * code 1 reads back the kind itself; for example, PEER_TABLE[BUTTON_ID][BUTTON_METHOD_1] is
	 * "Button".
	 */
	public static final byte BUTTON_METHOD_1 = 1;
	/**
	 * PEER_TABLE[BUTTON_ID][BUTTON_METHOD_2] is "setLabel". The Button row also holds "create" at
	 * column 3, which no constant here names.
	 */
	public static final byte BUTTON_METHOD_2 = 2;
	/**
	 * Component's 16 codes match columns 1 to 16 of row 2, ending with "finalize" at
	 * COMPONENT_METHOD_16.
	 */
	public static final char COMPONENT_ID = 2;
	public static final byte COMPONENT_METHOD_1 = 1;
	public static final byte COMPONENT_METHOD_2 = 2;
	public static final byte COMPONENT_METHOD_3 = 3;
	public static final byte COMPONENT_METHOD_4 = 4;
	public static final byte COMPONENT_METHOD_5 = 5;
	public static final byte COMPONENT_METHOD_6 = 6;
	public static final byte COMPONENT_METHOD_7 = 7;
	public static final byte COMPONENT_METHOD_8 = 8;
	public static final byte COMPONENT_METHOD_9 = 9;
	public static final byte COMPONENT_METHOD_10 = 10;
	public static final byte COMPONENT_METHOD_11 = 11;
	public static final byte COMPONENT_METHOD_12 = 12;
	public static final byte COMPONENT_METHOD_13 = 13;
	public static final byte COMPONENT_METHOD_14 = 14;
	public static final byte COMPONENT_METHOD_15 = 15;
	public static final byte COMPONENT_METHOD_16 = 16;
	public static final char LABEL_ID = 3;
	public static final byte LABEL_METHOD_1 = 1;
	public static final byte LABEL_METHOD_2 = 2;
	public static final byte LABEL_METHOD_3 = 3;
	public static final char IMAGE_ID = 4;
	/**
	 * Image has no method constants; this value serves as the column, and
	 * PEER_TABLE[IMAGE_ID][IMAGE_SUBTYPE_ID] is "Image".
	 */
	public static final char IMAGE_SUBTYPE_ID = 1;
	public static final char CHECKBOX_ID = 5;
	public static final byte CHECKBOX_METHOD_1 = 1;
	public static final byte CHECKBOX_METHOD_2 = 2;
	public static final byte CHECKBOX_METHOD_3 = 3;
	public static final byte CHECKBOX_METHOD_4 = 4;
	public static final char CHECKBOX_MENU_ITEM_ID = 6;
	public static final byte CHECKBOX_MENU_ITEM_METHOD_1 = 1;
	public static final byte CHECKBOX_MENU_ITEM_METHOD_2 = 2;
	public static final char CANVAS_ID = 7;
	public static final byte CANVAS_METHOD_1 = 1;
	/**
	 * As an example of the column order, CHOICE_METHOD_4 reads "reshape".
	 */
	public static final char CHOICE_ID = 8;
	public static final byte CHOICE_METHOD_1 = 1;
	public static final byte CHOICE_METHOD_2 = 2;
	public static final byte CHOICE_METHOD_3 = 3;
	public static final byte CHOICE_METHOD_4 = 4;
	public static final byte CHOICE_METHOD_5 = 5;
	public static final char DIALOG_ID = 9;
	public static final byte DIALOG_METHOD_1 = 1;
	public static final byte DIALOG_METHOD_2 = 2;
	public static final byte DIALOG_METHOD_3 = 3;
	public static final char FILE_DIALOG_ID = 10;
	public static final byte FILE_DIALOG_METHOD_1 = 1;
	public static final byte FILE_DIALOG_METHOD_2 = 2;
	public static final byte FILE_DIALOG_METHOD_3 = 3;
	public static final byte FILE_DIALOG_METHOD_4 = 4;
	public static final byte FILE_DIALOG_METHOD_5 = 5;
	public static final char FRAME_ID = 11;
	public static final byte FRAME_METHOD_1 = 1;
	public static final byte FRAME_METHOD_2 = 2;
	public static final byte FRAME_METHOD_3 = 3;
	public static final byte FRAME_METHOD_4 = 4;
	public static final byte FRAME_METHOD_5 = 5;
	public static final char LIST_ID = 12;
	public static final byte LIST_METHOD_1 = 1;
	public static final byte LIST_METHOD_2 = 2;
	public static final byte LIST_METHOD_3 = 3;
	public static final byte LIST_METHOD_4 = 4;
	public static final byte LIST_METHOD_5 = 5;
	public static final byte LIST_METHOD_6 = 6;
	public static final byte LIST_METHOD_7 = 7;
	public static final byte LIST_METHOD_8 = 8;
	public static final char MENU_BAR_ID = 13;
	public static final byte MENU_BAR_METHOD_1 = 1;
	public static final byte MENU_BAR_METHOD_2 = 2;
	public static final byte MENU_BAR_METHOD_3 = 3;
	public static final byte MENU_BAR_METHOD_4 = 4;
	public static final char MENU_COMPONENT_ID = 14;
	public static final byte MENU_COMPONENT_METHOD_1 = 1;
	public static final byte MENU_COMPONENT_METHOD_2 = 2;
	public static final char PANEL_ID = 15;
	public static final byte PANEL_METHOD_1 = 1;
	/**
	 * MENU_ITEM_METHOD_2 reads "dispose", as do MENU_COMPONENT_METHOD_2 and WINDOW_METHOD_2, and
	 * Component has "dispose" at code 4. A name alone therefore does not identify the kind, and a
	 * reverse lookup needs the kind ID as well.
	 */
	public static final char MENU_ITEM_ID = 16;
	public static final byte MENU_ITEM_METHOD_1 = 1;
	public static final byte MENU_ITEM_METHOD_2 = 2;
	public static final byte MENU_ITEM_METHOD_3 = 3;
	public static final byte MENU_ITEM_METHOD_4 = 4;
	public static final char MENU_ID = 17;
	public static final byte MENU_METHOD_1 = 1;
	public static final byte MENU_METHOD_2 = 2;
	public static final byte MENU_METHOD_3 = 3;
	public static final byte MENU_METHOD_4 = 4;
	public static final char POPUP_MENU_ID = 18;
	public static final byte POPUP_MENU_METHOD_1 = 1;
	public static final byte POPUP_MENU_METHOD_2 = 2;
	public static final char SCROLL_PANE_ID = 19;
	public static final byte SCROLL_PANE_METHOD_1 = 1;
	public static final byte SCROLL_PANE_METHOD_2 = 2;
	public static final char SCROLLBAR_ID = 20;
	public static final byte SCROLLBAR_METHOD_1 = 1;
	public static final byte SCROLLBAR_METHOD_2 = 2;
	public static final byte SCROLLBAR_METHOD_3 = 3;
	public static final byte SCROLLBAR_METHOD_4 = 4;
	public static final char TEXT_AREA_ID = 21;
	public static final byte TEXT_AREA_METHOD_1 = 1;
	public static final byte TEXT_AREA_METHOD_2 = 2;
	public static final byte TEXT_AREA_METHOD_3 = 3;
	/**
	 * TextComponent code 3 is "setBackground", a name Component also uses at code 9.
	 */
	public static final char TEXT_COMPONENT_ID = 22;
	public static final byte TEXT_COMPONENT_METHOD_1 = 1;
	public static final byte TEXT_COMPONENT_METHOD_2 = 2;
	public static final byte TEXT_COMPONENT_METHOD_3 = 3;
	public static final byte TEXT_COMPONENT_METHOD_4 = 4;
	public static final byte TEXT_COMPONENT_METHOD_5 = 5;
	public static final byte TEXT_COMPONENT_METHOD_6 = 6;
	public static final char TEXT_FIELD_ID = 23;
	public static final byte TEXT_FIELD_METHOD_1 = 1;
	public static final byte TEXT_FIELD_METHOD_2 = 2;
	/**
	 * WINDOW_METHOD_2 through WINDOW_METHOD_7 read dispose, setResizable, setTitle, toBack,
	 * toFront and transferFocus, in that order.
	 */
	public static final char WINDOW_ID = 24;
	public static final byte WINDOW_METHOD_1 = 1;
	public static final byte WINDOW_METHOD_2 = 2;
	public static final byte WINDOW_METHOD_3 = 3;
	public static final byte WINDOW_METHOD_4 = 4;
	public static final byte WINDOW_METHOD_5 = 5;
	public static final byte WINDOW_METHOD_6 = 6;
	public static final byte WINDOW_METHOD_7 = 7;
	/**
	 * TOOLKIT_METHOD_3 reads "createImage2", the second of the two image-creation entries.
	 */
	public static final char TOOLKIT_ID = 25;
	public static final byte TOOLKIT_METHOD_1 = 1;
	public static final byte TOOLKIT_METHOD_2 = 2;
	public static final byte TOOLKIT_METHOD_3 = 3;
	public static final byte TOOLKIT_METHOD_4 = 4;
	public static final byte TOOLKIT_METHOD_5 = 5;
	/**
	 * The graphics peer has 41 codes, the most of any kind and still within a byte's range. Codes
	 * 1 to 5 read "GraphicsPeer1" to "GraphicsPeer5", 16 reads "drawLine" and 41 reads "finalize".
	 */
	public static final char GRAPHICS_PEER_ID = 26;
	public static final byte GRAPHICS_PEER_METHOD_1 = 1;
	public static final byte GRAPHICS_PEER_METHOD_2 = 2;
	public static final byte GRAPHICS_PEER_METHOD_3 = 3;
	public static final byte GRAPHICS_PEER_METHOD_4 = 4;
	public static final byte GRAPHICS_PEER_METHOD_5 = 5;
	public static final byte GRAPHICS_PEER_METHOD_6 = 6;
	public static final byte GRAPHICS_PEER_METHOD_7 = 7;
	public static final byte GRAPHICS_PEER_METHOD_8 = 8;
	public static final byte GRAPHICS_PEER_METHOD_9 = 9;
	public static final byte GRAPHICS_PEER_METHOD_10 = 10;
	public static final byte GRAPHICS_PEER_METHOD_11 = 11;
	public static final byte GRAPHICS_PEER_METHOD_12 = 12;
	public static final byte GRAPHICS_PEER_METHOD_13 = 13;
	public static final byte GRAPHICS_PEER_METHOD_14 = 14;
	public static final byte GRAPHICS_PEER_METHOD_15 = 15;
	public static final byte GRAPHICS_PEER_METHOD_16 = 16;
	public static final byte GRAPHICS_PEER_METHOD_17 = 17;
	public static final byte GRAPHICS_PEER_METHOD_18 = 18;
	public static final byte GRAPHICS_PEER_METHOD_19 = 19;
	public static final byte GRAPHICS_PEER_METHOD_20 = 20;
	public static final byte GRAPHICS_PEER_METHOD_21 = 21;
	public static final byte GRAPHICS_PEER_METHOD_22 = 22;
	public static final byte GRAPHICS_PEER_METHOD_23 = 23;
	public static final byte GRAPHICS_PEER_METHOD_24 = 24;
	public static final byte GRAPHICS_PEER_METHOD_25 = 25;
	public static final byte GRAPHICS_PEER_METHOD_26 = 26;
	public static final byte GRAPHICS_PEER_METHOD_27 = 27;
	public static final byte GRAPHICS_PEER_METHOD_28 = 28;
	public static final byte GRAPHICS_PEER_METHOD_29 = 29;
	public static final byte GRAPHICS_PEER_METHOD_30 = 30;
	public static final byte GRAPHICS_PEER_METHOD_31 = 31;
	public static final byte GRAPHICS_PEER_METHOD_32 = 32;
	public static final byte GRAPHICS_PEER_METHOD_33 = 33;
	/**
	 * Codes 34 to 39 name the six drawImage entries, "drawImage" through "drawImage6".
	 */
	public static final byte GRAPHICS_PEER_METHOD_34 = 34;
	public static final byte GRAPHICS_PEER_METHOD_35 = 35;
	public static final byte GRAPHICS_PEER_METHOD_36 = 36;
	public static final byte GRAPHICS_PEER_METHOD_37 = 37;
	public static final byte GRAPHICS_PEER_METHOD_38 = 38;
	public static final byte GRAPHICS_PEER_METHOD_39 = 39;
	public static final byte GRAPHICS_PEER_METHOD_40 = 40;
	public static final byte GRAPHICS_PEER_METHOD_41 = 41;
	/**
	 * Row 27 is named "#Component", and its code 2 reads "setBounds", the same name Component uses
	 * at code 10.
	 */
	public static final char COMPONENT_PEER_ID = 27;
	public static final byte COMPONENT_PEER_METHOD_1 = 1;
	public static final byte COMPONENT_PEER_METHOD_2 = 2;
	public static final char EMBEDDED_FRAME_PEER_ID = 28;
	public static final byte EMBEDDED_FRAME_PEER_METHOD_1 = 1;
	/**
	 * The EndOfData and Cleanup rows repeat their name in column 1 but have no operation
	 * constants.
	 */
	public static final char END_OF_DATA_ID = 29;
	/**
	 * CLEANUP_ID is the last row, so the table holds 31 rows.
	 */
	public static final char CLEANUP_ID = 30;
	/**
	 * Rows differ in length, so an operation number is in range only up to the row's length minus
	 * one. For example, the Panel row has two entries, so only columns 0 and 1 can be read.
	 */
	public static final String PEER_TABLE[][] = {
		{		"No Object"											}, 
		{	"Button",	"Button",	"setLabel",	"create"		}, 
		{	"Component",	"Component",	"createImage",	"createImage2",	
			"dispose",	"paint",	"prepareImage",	"repaint",	
			"requestFocus",	"setBackground",	"setBounds",	"setCursor",	
			"setEnabled",	"setFont",	"setForeground",	"setVisible",	
			"finalize"		 }, 
		{	"Label",	"Label",	"setText",	"setAlignment"		 }, 
		{	"Image",	"Image"		}, 
		{	"Checkbox",	"Checkbox",	"setCheckboxGroup",	"setLabel",
			"setState"		 }, 
		{	"CheckboxMenuItem",	"CheckboxMenuItem",	"setState"	 }, 
		{	"Canvas",	"Canvas"	}, 
		{	"Choice",	"Choice",	"insert",	"remove",	
			"reshape",	"select"	}, 
		{	"Dialog",	"Dialog",	"hide",	"show"		}, 
		{	"FileDialog",	"FileDialog",	"setDirectory",	"setFile",	
			"setFilenameFilter",	"show"					}, 
		{	"Frame",	"Frame",	"setIconImage",	"setMenuBar",	
			"setResizable",	"setTitle"					}, 
		{	"List",	"List",	"add",	"remove",	"deselect",	"makeVisible",	
			"removeAll",	"select",	"setMultipleMode"}, 
		{	"MenuBar",	"MenuBar",	"addHelpMenu",	"addMenu",	
			"delMenu"		 }, 
		{	"MenuComponent",	"MenuComponent",	"dispose"	 }, 
		{	"Panel",	"Panel"		}, 
		{	"MenuItem",	"MenuItem",	"dispose",	"setEnabled",	
			"setLabel"		 }, 
		{	"Menu",	"Menu",	"addItem",	"addSeparator",	
			"delItem"		 }, 
		{	"PopupMenu",	"PopupMenu",	"show"		}, 
		{	"ScrollPane",	"ScrollPane",	
			"setScrollPosition"	 }, 
		{	"Scrollbar",	"Scrollbar",	"setUnitIncrement",	
			"setBlockIncrement",	"setValues"		}, 
		{	"TextArea",	"TextArea",	"insert",	"replaceRange"	 }, 
		{	"TextComponent",	"TextComponent",	"select",	
			"setBackground",	"setCaretPosition",	"setEditable",	
			"setText"		 } , 
		{	"TextField",	"TextField",	"setEchoChar"	}, 
		{	"Window",	"Window",	"dispose",	"setResizable",	
			"setTitle",	"toBack",	"toFront",	"transferFocus"	}, 
		{	"Toolkit",	"Toolkit",	"createImage",	
			"createImage2",	"getImage",	"getImage2"	}, 
		{	"GraphicsPeer",	"GraphicsPeer1",	"GraphicsPeer2",	"GraphicsPeer3",
			"GraphicsPeer4",	"GraphicsPeer5",	"create",	"translate",	
			"setColor",	"setPaintMode",	"setXORMode",	"setFont",	
			"clipRect",	"setClip",	"setClip2",	"copyArea",	
			"drawLine",	"fillRect",	"drawRect",	"clearRect",	
			"drawRoundRect",	"fillRoundRect",	"draw3DRect",	"fill3DRect",	
			"drawOval",	"fillOval",	"drawArc",	"fillArc",	
			"drawPolyline",	"drawPolygon",	"fillPolygon",	"drawString",	
			"drawChars",	"drawBytes",	"drawImage",	"drawImage2",
			"drawImage3",	"drawImage4",	"drawImage5",	"drawImage6",	
			"dispose",	"finalize"		 }, 
		{		"#Component",	"#Component",	"setBounds"		}, 
		{	"EmbeddedFramePeer",	"EmbeddedFramePeer"	}, 
		{	"EndOfData",	"EndOfData"		}, 
		{	"Cleanup",	"Cleanup"		}
	};

	/**
	 * This only forwards name, units and time to Benchmark; PeerTable keeps no state of its own.
	 */
	public PeerTable(String name, int units, int time)
	{
		super(name, units, time);
	}

}
