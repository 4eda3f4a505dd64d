package unnamed;

/** A protobuf-lite message (see GeneratedMessageBase). */
public abstract class LiteMessage extends GeneratedMessageBase {
}
