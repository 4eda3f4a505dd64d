package unnamed;

/**
 * A message type's schema, or a message as the default instance that a schema is built for
 * (MessageInfo); nothing is called on it.
 */
public interface ProtoSchema {
}
