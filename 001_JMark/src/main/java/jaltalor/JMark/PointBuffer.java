package jaltalor.JMark;

import java.awt.Point;

public class PointBuffer
{
  public final int size = 17;
  int slot1;
  int slot2;
  int slot3;
  int slot4;
  
  Point points[] = new Point[size];
  
  public PointBuffer()
  {
    // Each of the 17 slots holds its own Point at (0,0) after construction.
    for(int i=0; i<size; i++)
      points[i] = new Point(0,0);
  }
}
