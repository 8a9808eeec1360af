package jaltalor.JMark;

/**
 * A non-vertical polygon side, the line y = slope * x + intercept between xMin and xMax.
 */
public class Edge
{
  float slope;
  float intercept;
  int xMin;
  int xMax;
}
