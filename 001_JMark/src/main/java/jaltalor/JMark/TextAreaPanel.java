/*
 * Draws a label to the left of a text area without scrollbars, and sizes both from the font during
 * paint because the panel has no layout manager. hasText and getText read the area's current
 * contents, and hasText is false only for an empty string.
 */
package jaltalor.JMark;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextArea;

//
// Text area panel
//

public class TextAreaPanel extends Panel {

	private TextArea textArea;
	private Font font = new Font("SansSerif", Font.PLAIN, 11);
	private String label;
	private int rows;
	private int cols;
	private int x;
	private int y;

	private Color background = new Color(114, 102, 162);
	private Color foreground = Color.white;

	TextAreaPanel(String label, int rows, int cols, int x, int y) {
		textArea = new TextArea("", rows, cols, TextArea.SCROLLBARS_NONE);
		this.label = label;
		this.rows = rows;
		this.cols = cols;
		this.x = x;
		this.y = y;
		setLayout(null);
		add(textArea);
	}

	/**
	 * Takes columns before rows, unlike the other constructor, and forwards them to it in rows,
	 * cols order.
	 */
	TextAreaPanel(String label, int cols, int rows, Point p) {
		this(label, rows, cols, p.x, p.y);
	}

	public boolean hasText() {
		if (textArea.getText().compareTo("") == 0)
			return false;
		return true;
	}

	public String getText() {
		return textArea.getText();
	}

	public void paint(Graphics g) {
		g.setFont(font);
		g.setColor(foreground);
		FontMetrics fontMetrics = g.getFontMetrics();
		int labelWidth = fontMetrics.stringWidth(label);
		// The label's right edge sits one pixel left of x, and the panel itself is then placed one
		// pixel right of x.
		g.drawString(label, x - labelWidth - 1, y + fontMetrics.getHeight());
		int height = rows * fontMetrics.getHeight();
		// Column width is the average char width over a 20-char sample, truncated, with two spare
		// columns; a 140-pixel sample and 30 columns give 7 * 32 = 224 pixels.
		int width = (fontMetrics.stringWidth("AbcdEfghIjklm0123456") / 20) * (cols + 2);
		setLocation(x + 1, y);
		setSize(width, height);
		textArea.setFont(font);
		textArea.setLocation(0, 0);
		textArea.setSize(width, height);
		textArea.setBackground(background);
		textArea.setForeground(foreground);
	}
}
