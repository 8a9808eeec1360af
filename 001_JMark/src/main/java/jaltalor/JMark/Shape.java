/*
 * Holds a shape as a fixed array of 17 points, each starting at the origin.
 */
package jaltalor.JMark;

import java.awt.Point;

public class Shape
{
  public final int size = 17;
  int sides;
  int horizontal;
  int vertical;
  int diagonal;
  
  Point points[] = new Point[size];
  
  public Shape()
  {
    for(int i=0; i<size; i++)
      points[i] = new Point(0,0);
  }
}
