/*
 * Mutable holder for a single short value, initialised to zero.
 */
package jaltalor.JMark;

public class ShortHolder { 
    short value = 0; 
}
