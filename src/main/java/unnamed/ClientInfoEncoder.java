/*
 * Encodes a ClientInfo as two fields, clientType and androidClientInfo, taken directly from the
 * fields of ClientInfoImpl. The casts require the value to be a ClientInfoImpl and the context to
 * be an ObjectEncoderContext; any other type fails with ClassCastException before anything is
 * written.
 */
package unnamed;

import java.io.IOException;

public final class ClientInfoEncoder implements ObjectEncoder {
    public static final ClientInfoEncoder instance = new ClientInfoEncoder();

    public static final FieldDescriptor clientTypeKey = FieldDescriptor.of("clientType");

    public static final FieldDescriptor androidClientInfoKey = FieldDescriptor.of("androidClientInfo");

    @Override
    public final void encode(Object value, Object context) throws IOException {
        ClientInfo clientInfo = (ClientInfo) value;

        ObjectEncoderContext writer = (ObjectEncoderContext) context;

        ClientType clientType = ((ClientInfoImpl) clientInfo).clientType;
        writer.add(clientTypeKey, clientType);

        AndroidClientInfo androidClientInfo = ((ClientInfoImpl) clientInfo).androidClientInfo;
        writer.add(androidClientInfoKey, androidClientInfo);
    }
}
