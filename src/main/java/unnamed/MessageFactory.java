package unnamed;

/** Builds the messages of one proto message type. */
public interface MessageFactory {
}
