package unnamed;

/** A protobuf message. */
public abstract class AbstractProtoMessage {
    /** Bytes the schema writes for this message. */
    public int getSerializedSize(MessageSchema schema) {
        return schema.getSerializedSize(this);
    }
}
