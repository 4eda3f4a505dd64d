/*
 * A final DefaultParser that adds nothing except passing its default instance up.
 */
package unnamed;

public final class DefaultMessageParser extends DefaultParser {
    public DefaultMessageParser(GeneratedMessageBase defaultInstance) {
        super(defaultInstance);
    }
}
