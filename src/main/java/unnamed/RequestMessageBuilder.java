/*
 * A MessageBuilderBase started from a RequestMessage default instance, adding nothing.
 */
package unnamed;

public final class RequestMessageBuilder extends MessageBuilderBase {
    public RequestMessageBuilder(RequestMessage defaultInstance) {
        super(defaultInstance);
    }
}
