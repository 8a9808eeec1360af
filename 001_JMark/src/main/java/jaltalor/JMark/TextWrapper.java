/*
 * Splits text into lines whose pixel width, measured with the given FontMetrics, stays below the
 * wrap width, breaking only at whitespace. nextLine consumes the tokenizer and carries the first
 * word that didn't fit into the next line. countLines and hasNextLine replay the text in a fresh
 * wrapper, leaving this one's position untouched.
 */
package jaltalor.JMark;

import java.awt.FontMetrics;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class TextWrapper
{
    private String text, word;
    private FontMetrics metrics;
    private int width;
    private StringTokenizer tokenizer;
    private boolean exhausted;

    public TextWrapper(FontMetrics metrics, String text, int wrapWidth)
    {
    	this.text = text;
	this.width = wrapWidth;
	tokenizer = new StringTokenizer(text, " \t\r\n");
	this.metrics = metrics;
	word = "";
	exhausted = false;
    }

    public int countLines()
    {
	TextWrapper localWrapper = new TextWrapper(metrics, text, width);
	int count = 0;

	try
	{
	    while (true)
	    {
		String str = localWrapper.nextLine();

		if (str == null) return count;
		count++;
	    }
	}
	catch (NoSuchElementException e)
	{
	    // Ignore exception and return count
	}

	return count;
    }

    public boolean hasNext()
    {
	return hasNextLine();
    }

    public boolean hasNextLine()
    {
	if (exhausted) return false;
	try
	{
	    // Until this wrapper is exhausted, a line is left if the text has any from its start.
	    TextWrapper localWrapper = new TextWrapper(metrics, text, width);

	    if (localWrapper.nextLine() == null) return false;
	    else return true;
	}
	catch (NoSuchElementException e)
	{
	    // Ignore exception and return false
	}

	return false;
    }

    public Object nextObject() throws NoSuchElementException
    {
	return nextLine();
    }

    public String nextLine() throws NoSuchElementException
    {
	if (exhausted == true) throw new NoSuchElementException();

	String current = word;
	String separator = "";

	if (! word.equals("")) separator = " ";

	while (true)
	{
	    try
	    {
		word = tokenizer.nextToken();
	    }
	    catch (NoSuchElementException e)
	    {
		// Running out of tokens returns the last partial line and ends the wrapper, so empty text
		// still yields one empty line and countLines reports 1.
		exhausted = true;
		return current;
	    }

	    // A line exactly as wide as the limit is rejected; a single token at least that wide
	    // yields an empty line, then stands alone on the next.
	    if (metrics.stringWidth(current + separator + word) >= width)
	    {
		return current;
	    }

	    current += separator + word;
	    separator = " ";
	}
    }

    public String nextLine(int wrapWidth)
    {
    	width = wrapWidth;
	return nextLine();
    }
}
