package unnamed;

/** State of an EmitterBase's current session. */
public class SessionState {
}
