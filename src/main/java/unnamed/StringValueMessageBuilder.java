/*
 * Builder for StringValueMessage, handing its default instance to the shared base.
 */
package unnamed;

public final class StringValueMessageBuilder extends MessageBuilderBase {
    public StringValueMessageBuilder(StringValueMessage defaultInstance) {
        super(defaultInstance);
    }
}
