/*
 * Component that draws a fixed image and acts as a clickable button. Its size comes from the image
 * once loading finishes, and getPreferredSize returns that size. Mouse events reach processEvent
 * directly. A press sets the pressed state and repaints, and a release clears it and fires an
 * ActionEvent to the chained listeners. With a border, the pressed state shifts the image and
 * draws the frame lowered.
 */
package jaltalor.JMark;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

public class ImageButton extends Component
{

  /**
   * Blocks until the image has loaded so that getWidth and getHeight return real sizes for
   * setSize, not -1. An interrupt becomes a RuntimeException.
   */
  ImageButton(Image image1, boolean flag)
  {
    savedCursor = Cursor.getDefaultCursor();
    pressed = false;
    bordered = false;
    image = image1;
    bordered = flag;
    MediaTracker mediatracker = new MediaTracker(this);
    mediatracker.addImage(image, 0);
    try
    {
      mediatracker.waitForID(0);
    }
    catch(InterruptedException interruptedexception)
    {
      throw new RuntimeException("ImageButton: error loading image:" + interruptedexception);
    }
    setSize(image.getWidth(null), image.getHeight(null));
    // Lets processEvent receive mouse events without a registered mouse listener.
    enableEvents(AWTEvent.MOUSE_EVENT_MASK);
  }

  ImageButton(Image image)
  {
    this(image, false);
  }

  public void paint(Graphics g)
  {
    Dimension dimension = getSize();
    int i = dimension.width;
    int j = dimension.height;
    if(bordered)
    {
      // When pressed, the image is moved 2 px up and left, and both 3D rectangles are drawn
      // lowered rather than raised.
      int k = pressed ? -2 : 0;
      g.setColor(Color.white);
      g.drawImage(image, k, k, i, j, this);
      g.draw3DRect(0, 0, i - 1, j - 1, !pressed);
      g.draw3DRect(1, 1, i - 3, j - 3, !pressed);
    } else
    {
      g.drawImage(image, 0, 0, i, j, this);
    }
  }

public Dimension getPreferredSize()
{
    return getSize();
}


  /**
   * Replaces Component.processEvent without calling super, so mouse listeners added to this
   * component never get these events; only this switch reacts.
   */
  public void processEvent(AWTEvent evt)
  {
    switch(evt.getID())
    {
    case MouseEvent.MOUSE_PRESSED:
      pressed = true;
      repaint();
      break;

    case MouseEvent.MOUSE_RELEASED:
      pressed = false;
      repaint();
      // There is no hit test, so any release fires.
      if(actionListener != null)
        actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ""));
      break;

    case MouseEvent.MOUSE_ENTERED:
      // Save the cursor on entry and restore it on exit.
      savedCursor = getCursor();
      setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      break;

    case MouseEvent.MOUSE_EXITED:
      setCursor(savedCursor);
      break;
    }
  }


  public void addActionListener(ActionListener l)
  {
    // AWTEventMulticaster chains any number of listeners, starting from null, so one call to
    // actionPerformed reaches all of them.
    actionListener = AWTEventMulticaster.add(actionListener, l);
  }

  public void removeActionListener(ActionListener l)
  {
    actionListener = AWTEventMulticaster.remove(actionListener, l);
  }

  private ActionListener actionListener;
  private Image image;
  private Cursor savedCursor;
  private boolean pressed;
  private boolean bordered;
}
