package unnamed;

/** A callback attached to a client request (an auth task's is a ValueHolder). */
public interface ClientCallback {
}
