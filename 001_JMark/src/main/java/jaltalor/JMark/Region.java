package jaltalor.JMark;

import java.awt.Point;

/** Region models an area within an object & is defined by two (x,y) coordinates
  * that define the top-left & bottom-right corners of a rectangular area.
  * It also stores a name for the object associated with the region.
*/


public class Region
{
   //-Constructors

   /** Create a region with the XY-coordinate of the top-left & bottom-right corners.
     * Also initialise its selection flag to false
   */
   Region(String name,int topLeftX,int topLeftY,int height,int width)
   {
      this.name = name;
      this.topLeft = new Point(topLeftX,topLeftY);
      // Height comes before width in the parameters. For top-left (10,20), height 5 and width 30,
      // bottomRight is (40,25).
      this.bottomRight = new Point(topLeftX + width,topLeftY + height);
      this.selected = false;
   }

   /**
    * The region keeps its own new Point, so later changes to topLeft do not move it.
    */
   Region(String name,Point topLeft,int height,int width)
   {
      this(name,topLeft.x,topLeft.y,height,width);
   }

   //-Accessor methods

   /** Return the point representing the top left corner */
   public Point getTopLeft()
   {
      // This returns the stored Point itself. Changing it moves the top-left corner but not
      // bottomRight.
      return this.topLeft;
   }

   /** Return the name of the region */
   public String getName()
   {
      return this.name;
   }

   /** Set the name of the region */
   public void setName(String name)
   {
      this.name = name;
   }

   /** Returns the true if the region is selected, false otherwise */
   boolean isSelected()
   {
      return this.selected;
   }

   /** The caller specifies whether the region is to be made selected (true) or
     * not selected (false).
   */
   void setSelected(boolean flag)
   {
      this.selected = flag;
   }


   //-Member methods

   /** Return true if the specified point falls within the boundaries of the
     * region, false otherwise.
   */
   public boolean contains(int x,int y)
   {
      // All four edges are inclusive, so a region of width 30 covers 31 x values, and bottomRight
      // itself counts as inside.
      if((x >= this.topLeft.x) && (x <= this.bottomRight.x) && (y >= this.topLeft.y) && (y <= this.bottomRight.y))
         return true;
      return false;
   }

   public boolean contains(Point p)
   {
      return this.contains(p.x,p.y);
   }

   //-Attributes

   private String name;
   private Point topLeft,bottomRight;

   /** True if the region is selected, false otherwise */
   private boolean selected;
}
