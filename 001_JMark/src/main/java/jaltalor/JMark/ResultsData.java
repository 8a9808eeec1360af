/*
 * Ranking arrays indexed by row, with ResultsPanel using 0 and 1, plus one summary text.
 */
package jaltalor.JMark;

class ResultsData
{

    ResultsData()
    {
    }

    long numScores[];
    long ranks[];
    long bestScores[];
    long worstScores[];
    String summary;
}
