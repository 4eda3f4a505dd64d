package unnamed;

/** A protobuf-lite message (see bk0). */
public abstract class MessageBase extends LiteMessage {
}
