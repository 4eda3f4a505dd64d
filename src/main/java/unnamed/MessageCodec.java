/*
 * Declares conversions between ByteBuffers and Message2 values or bodies, plus encoders for
 * headers and module requests.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface MessageCodec {
    Message2 parseMessage(ByteBuffer message);

    ByteBuffer encodeMessage(Message2 msg);

    ByteBuffer encodeBody(Object body);

    ByteBuffer encodeHeader(String key, String val);

    ByteBuffer encodeRequest(String moduleId, String eventType, Object body);

    Object decodeBody(ByteBuffer bs);
}
