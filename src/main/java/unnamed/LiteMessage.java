package unnamed;

/** A protobuf-lite message (see bk0). */
public abstract class LiteMessage extends bk0 {
}
