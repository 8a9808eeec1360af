package jaltalor.JMark;

/**
 * A holder class for a set of score data
 */

class ScoreData {

  /**
   * All four arrays and the label start null until a caller assigns them.
   */
  long ticks1[];
  long ticks2[];
  long ticks3[];
  long ticks4[];

  // the label for the score
  String label;

  /*-----------------------------------------------------------------------*/

  ScoreData() {
  } // end constructor

} // end class ScoreData
