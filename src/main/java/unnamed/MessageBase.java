package unnamed;

/** A protobuf-lite message (see GeneratedMessageBase). */
public abstract class MessageBase extends LiteMessage {
}
