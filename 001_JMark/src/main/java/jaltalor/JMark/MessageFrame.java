/*
 * Shows a small message window centred on a shared parent frame, word-wraps text into a fixed
 * stack of five labels, and can close itself after a given number of seconds on its own thread.
 * setDefaults must be called before any constructor, because the constructor reads the parent's
 * bounds to place the frame.
 */
package jaltalor.JMark;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Rectangle;
import java.util.NoSuchElementException;

public class MessageFrame extends Frame implements Runnable {

	private static Frame parent = null;
	private static Image icon;

	private int seconds;
	private Label labels[];
	private FontMetrics myFontMetrics;

	private int frameWidth = 300;
	private int frameHeight = 200;
	private int numLines = 5;

	public MessageFrame() {
		this("JMark", false);
	}

	public MessageFrame(boolean resizeable) {
		this("JMark", resizeable);
	}

	public MessageFrame(String title) {
		this(title, false);
	}

	public MessageFrame(String title, boolean resizeable) {
		super(title);
		setBackground(new Color(0xcc, 0xff, 0xff));
		// Centres the 300 by 200 frame on the parent; for example a parent at x 0 with width 200
		// gives x = 0 + 100 - 150 = -50, which the check below clamps to 0.
		Rectangle r = parent.getBounds();
		int x = r.x + (r.width / 2) - (frameWidth / 2);
		int y = r.y + (r.height / 2) - (frameHeight / 2);
		if (x < 0)
			x = 0;
		if (y < 0)
			y = 0;
		setBounds(x, y, frameWidth, frameHeight);
		setLayout(null);
		setFont(new Font("SansSerif", Font.BOLD, 14));
		myFontMetrics = getFontMetrics(getFont());
		int fontHeight = myFontMetrics.getHeight();
		int labelHeight = myFontMetrics.getMaxAscent() + myFontMetrics.getMaxDescent();
		labels = new Label[numLines];
		for (int i = 0; i < numLines; i++) {
			labels[i] = new Label();
			add(labels[i]);
			// Labels are stacked one pixel apart starting 60 pixels down, and need absolute bounds
			// because the layout manager is null.
			labels[i].setBounds(15, 60 + i * (labelHeight + 1), frameWidth - 10, fontHeight);
		}
	}

	public void showText(String text) {
		// Wraps to 20 pixels less than the frame width and fills labels from the top until all
		// five are used or nextLine throws NoSuchElementException.
		TextWrapper wrapper = new TextWrapper(myFontMetrics, text, frameWidth - 20);
		try {
			for (int i = 0; i < numLines; i++)
				labels[i].setText(wrapper.nextLine());
		} catch (NoSuchElementException e) {
			return;
		}
	}

	public void showFor(int time) {
		seconds = time;
		Thread thread = new Thread(this);
		thread.start();
	}

	/**
	 * Runs on the thread started by showFor: shows the frame, sleeps for the stored seconds, then
	 * disposes it, so an interrupt only closes it early.
	 */
	public void run() {
		show();
		try {
			Thread.sleep(seconds * 1000);
		} catch (InterruptedException e) {
		}
		dispose();
	}

	public static void setDefaults(Frame parent_, Image icon_) {
		parent = parent_;
		icon = icon_;
	}

}
