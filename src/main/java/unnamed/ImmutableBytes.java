/*
 * Keeps a private clone of the bytes, so later changes to the caller's array don't reach it.
 */
package unnamed;

/** An immutable byte string. */
public final class ImmutableBytes {
    private final byte[] bytes;

    public ImmutableBytes(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public int size() {
        return this.bytes.length;
    }

    public byte byteAt(int index) {
        // An index outside 0 to size() - 1 throws ArrayIndexOutOfBoundsException.
        return this.bytes[index];
    }
}
