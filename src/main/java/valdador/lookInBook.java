/*
 * Declares an empty public class with no fields or methods.
 */
package valdador;

public class lookInBook {
    
}
