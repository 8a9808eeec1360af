package jaltalor.JMark;

/**
 * Two-entry result arrays and a message for ResultsPanel; all fields start null.
 */
class ResultsData
{

    ResultsData()
    {
    }

    long _179[];
    long _180[];
    long _181[];
    long _182[];
    String _183;
}
