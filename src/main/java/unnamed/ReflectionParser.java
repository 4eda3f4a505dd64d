/*
 * A DefaultParser over the given default message instance, adding nothing.
 */
package unnamed;

public final class ReflectionParser extends DefaultParser {
    public ReflectionParser(GeneratedMessageBase defaultInstance) {
        super(defaultInstance);
    }
}
