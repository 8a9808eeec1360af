/*
 * Canvas that draws its public image at offset (20,20) on every repaint, logging each paint call.
 */
package jaltalor.JMark;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;

class ImageCanvas extends Canvas
{
 public Image image;

 public void paint(Graphics g)
 {
  System.out.println("paint");
  g.drawImage(this.image,20,20,this);
  super.paint(g);
 }
 
}
