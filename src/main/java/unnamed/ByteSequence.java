/*
 * Wraps a byte array with value semantics: the constructor and toBytes both clone, so no caller
 * shares the stored array, and equality and hash follow the contents.
 */
package unnamed;

import java.util.Arrays;

/** An immutable sequence of bytes. */
public class ByteSequence {
    public static final ByteSequence EMPTY = new ByteSequence(new byte[0]);
    private final byte[] bytes;

    public ByteSequence(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public byte[] toBytes() {
        return bytes.clone();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ByteSequence && Arrays.equals(bytes, ((ByteSequence) other).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
