package unnamed;

/** The secret bytes of a key. */
public final class KeyMaterial {
    public final byte[] data;

    public KeyMaterial(byte[] data) {
        this.data = data;
    }

    /** A copy of the bytes. */
    public byte[] getBytes() {
        return data.clone();
    }
}
