package unnamed;

/** A callback attached to a client request. */
public interface ClientCallback {
}
