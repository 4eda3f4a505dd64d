/*
 * A single-method contract that turns one string into another.
 */
package unnamed;

public interface TextParser {
    String parse(String text);
}
