/*
 * Hands the default instance of its message type to DefaultParser and adds nothing of its own.
 */
package unnamed;

public final class LiteParser extends DefaultParser {
    public LiteParser(GeneratedMessageBase defaultInstance) {
        super(defaultInstance);
    }
}
