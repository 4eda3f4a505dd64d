package unnamed;

/** Turns an event into the value that is encoded. */
public interface PayloadTransformer {
}
