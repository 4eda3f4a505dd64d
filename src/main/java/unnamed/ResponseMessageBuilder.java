/*
 * A MessageBuilderBase started from a ResponseMessage default instance, adding nothing.
 */
package unnamed;

public final class ResponseMessageBuilder extends MessageBuilderBase {
    public ResponseMessageBuilder(ResponseMessage defaultInstance) {
        super(defaultInstance);
    }
}
