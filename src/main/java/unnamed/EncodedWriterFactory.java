package unnamed;

/** Makes transports that send events in an encoding. */
public interface EncodedWriterFactory {
}
