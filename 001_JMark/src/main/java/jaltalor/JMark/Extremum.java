package jaltalor.JMark;

/**
 * The y value of an edge found at one column, and the index of that edge.
 */
public class Extremum
{
  double value;
  int index;
}
