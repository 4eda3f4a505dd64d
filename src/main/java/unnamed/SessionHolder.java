package unnamed;

/** Holds a session. */
public final class SessionHolder {
}
