package jaltalor.JMark;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Random;

public class RoundRectTest
   extends Benchmark
{
    Frame		window;
    Graphics		graphics;
    Rectangle		bounds;
    int			width, height;
    Color		colors[];
    int			units[];
    int			x[],y[],w[],h[],aw[],ah[];
    int			i, c;

    // Constructor
    public RoundRectTest(String name, int units, int time)
    {
	super(name, units, time);
    }

    // Run next increment
    public int step()
    {
	// Units of both shapes drawn in this step; measure() adds them to its total.
	int		retval = 0;
	
	graphics.setColor(colors[c]);
	
	// The index wraps after the 5000 precomputed shapes. It is checked before each of the two
	// draws because one step uses two entries.
	if (i > 4999) i = 0;
	
	// Draw rounded rectangle
	graphics.drawRoundRect(x[i], y[i], w[i], h[i], aw[i], ah[i]);
	retval += units[i];
	i++;
	
	if (i > 4999) i = 0;
	
	// Draw filled rounded rectangle
	graphics.fillRoundRect(x[i], y[i], w[i], h[i], aw[i], ah[i]);
	retval += units[i];
	i++;
	
	// Cycle color
	c = ++c % 32;
	
	return retval;
    }
    
    // Test initialization
    public boolean setup(int passes)
    {
	// Create pseudorandom number generator
	random = new Random(12345678);
	
	window = new TestWindow("Round Rectangles Test Window");
	window.show();
	
	try
	{
	    // Pause 100 ms after showing the window; an interrupt only ends the pause early.
	    Thread.sleep(100);
	}
	catch (InterruptedException e)
	{
	}
	
	// Get context to draw onto
	graphics = window.getGraphics();
	
	// Get window dimensions
	bounds = window.getBounds();
	
	width = bounds.width;
	height = bounds.height;
	
	// Prepare the test instructions and create colours to draw with
	x = new int[5000];
	y = new int[5000];
	w = new int[5000];
	h = new int[5000];
	aw = new int[5000];
	ah = new int[5000];
	colors = new Color[32];
	
	for (int t = 0; t < 5000; t++)
	{
	    x[t] = randomBelow(width);
	    y[t] = randomBelow(height);

	    // Keep clear of the top 30 pixels
	    if (y[t] < 30) y[t] += 30;
	    
	    aw[t] = randomBelow(50);
	    ah[t] = randomBelow(50);
	    w[t] = Math.abs(randomBelow(width) - x[t]);
	    // Clamp so the shape ends at the right edge, e.g. width 640, x 600 and w 100 give w 40.
	    if (x[t] + w[t] > width) w[t] = width - x[t];
	    h[t] = Math.abs(randomBelow(height) - y[t]);
	    if (y[t] + h[t] > height) h[t] = height - y[t];
	}
	
	// Create the colours
	for (int t = 0; t < 32; t++) colors[t] = new Color(randomBelow(256), randomBelow(256), randomBelow(256));

	// Compute the number of points
	units = new int[5000];
	// t advances twice per pass, so even entries hold outline units and odd entries hold fill
	// units. 5000 is even, so the second index stays in range.
	for (int t = 0; t < 5000; t++)
	{
	    Rectangle	r = new Rectangle(0, 0, 0, 0);
	    r.setBounds(0, 0, ah[t], aw[t]);

	    // First for drawRoundRect()
	    units[t] = w[t] * 2 + h[t] * 2 - 4 - (2 * (ah[t] + aw[t] - 1) - 2) + shapeCount(r);
	    t++;
	    r.setBounds(0, 0, ah[t], aw[t]);
	    
	    // The second for fillRoundRect()
	    units[t] = w[t] * h[t] - ah[t] * aw[t] + ellipseArea(r);
	}

	return true;
    }
    
    // Cleanup after test
    public boolean cleanup()
    {
	// Fill the window with background color
	Rectangle	bounds = window.getBounds();
	
	graphics.clearRect(0, 0, bounds.width, bounds.height);
	
	graphics.dispose();
	window.setVisible(false);
	window.dispose();
	
	System.gc();
	
	return true;
    }
    
    // Method to run the test
    public long execute()
    {
	long	total = 0;
	long	time = 0;
	boolean	forever = true;
	
	// i is even after every step, so i % 5000 is 0 only after a full pass of 2500 steps. The stop
	// test runs only then.
	while (forever)
	{
	    // Run next step
	    total += step();
	    // Each step draws two shapes, so time counts two per call.
	    time += 2;
	    
	    // Finish test?
	    if ((i % 5000) == 0) forever = ! timeExpired(duration);
	}
	
	// Return time
	return time * 1000;
    }
}
