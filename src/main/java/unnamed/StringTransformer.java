/*
 * One method maps text to a next transformer and may throw ParseException2.
 */
package unnamed;

public interface StringTransformer {
    StringTransformer transform(String text) throws ParseException2;
}
