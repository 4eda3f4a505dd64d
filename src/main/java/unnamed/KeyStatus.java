package unnamed;

/** The state of a key in a keyset. */
public enum KeyStatus {
    ENABLED, DISABLED, DESTROYED
}
