/*
 * Builds ProtoMessage values, passing the default instance to MessageBuilderBase.
 */
package unnamed;

public final class ProtoMessageBuilder extends MessageBuilderBase {
    public ProtoMessageBuilder(ProtoMessage defaultInstance) {
        super(defaultInstance);
    }
}
