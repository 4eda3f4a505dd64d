package unnamed;

/** Routes a recorder's errors to its owner, whose state machine receives them. */
public final class KeyRecord {
    public final Object owner;

    public KeyRecord(Object owner) {
        this.owner = owner;
    }
}
