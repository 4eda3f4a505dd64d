/*
 * Small hashing helpers over byte ranges and longs, plus a helper that always throws for an
 * unknown enum value.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.CodedInputStream;

import java.nio.ByteBuffer;

public abstract class Hashing {
    public static final byte[] EMPTY_BYTES = new byte[0];

    public static int hashBytes(int hash, byte[] bytes, int offset, int length) {
        int result = hash;
        for (int i = offset; i < offset + length; i++) {
            // Bytes add as signed values; starting from hash 1 over {1, 2} gives 1*31+1 = 32, then
            // 32*31+2 = 994.
            result = (result * 31) + bytes[i];
        }
        return result;
    }

    public static int hashLong(long value) {
        return (int) (value ^ (value >>> 32));
    }

    public static void throwUnknownEnumValue() {
        throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }

    static {
        ByteBuffer.wrap(EMPTY_BYTES);
        CodedInputStream.newInstance(EMPTY_BYTES, 0, 0);
    }
}
