package unnamed;

/** A protobuf message. */
public interface AbstractProtoMessage {
    /** Bytes the schema writes for this message. */
    default int getSerializedSize(MessageSchema schema) {
        return schema.getSerializedSize(this);
    }
}
