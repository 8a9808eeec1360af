package jaltalor.JMark;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Frame;

public class TestWindow extends Frame
{

	public TestWindow()
	{
		setLayout(new BorderLayout(0, 0));
		setVisible(false);
		// Adds the insets, known once the peer exists, so the area inside the borders is 640 by 480.
		addNotify();
		setSize(getInsets().left + getInsets().right + 640, getInsets().top + getInsets().bottom + 480);
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		setTitle("Graphics Test Window");
		setResizable(false);
		setLocation(0, 0);
	}

	public TestWindow(String s)
	{
		this();
		setTitle(s);
	}
}
