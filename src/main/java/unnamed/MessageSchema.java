package unnamed;

/** How the fields of one message type are written. */
public interface MessageSchema {
    void writeTo(Object message, PatternSplitter writer) throws ProtoEncodingException;

    int getSerializedSize(Object message);
}
