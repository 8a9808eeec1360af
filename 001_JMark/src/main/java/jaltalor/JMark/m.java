package jaltalor.JMark;

/**
 * Mutable holder for one short, starting at zero.
 */
public class m { 
    short _88 = 0; 
}
