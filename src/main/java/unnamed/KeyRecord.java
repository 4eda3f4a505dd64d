package unnamed;

/**
 * Routes a recorder's errors to its owner, whose state machine receives them; as a key's secret it
 * holds the key material (a KeyMaterial) as payload.
 */
public final class KeyRecord {
    public final Object owner;
    public final Object payload;

    public KeyRecord(Object owner) {
        this(owner, null);
    }

    public KeyRecord(Object owner, Object payload) {
        this.owner = owner;
        this.payload = payload;
    }
}
