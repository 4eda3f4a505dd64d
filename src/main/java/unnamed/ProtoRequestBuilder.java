/*
 * Builds ProtoRequest values, passing the default instance to MessageBuilderBase.
 */
package unnamed;

public final class ProtoRequestBuilder extends MessageBuilderBase {
    public ProtoRequestBuilder(ProtoRequest defaultInstance) {
        super(defaultInstance);
    }
}
