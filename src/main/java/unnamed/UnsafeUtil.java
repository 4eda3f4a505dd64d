package unnamed;

import java.nio.ByteOrder;
import java.security.AccessController;
import java.security.PrivilegedActionException;

import sun.misc.Unsafe;

/**
 * Unsafe access by offset. A byte is read and written inside the aligned int that holds it, the
 * byte's place in that int depending on the byte order: IS_BIG_ENDIAN tells whether it is big-endian.
 */
public final class UnsafeUtil {
    private static final Unsafe UNSAFE = lookup();
    public static final boolean IS_BIG_ENDIAN = ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN;

    private static Unsafe lookup() {
        try {
            return (Unsafe) AccessController.doPrivileged(new UnsafeLookupAction());
        } catch (PrivilegedActionException e) {
            return null;
        }
    }

    /** Puts a byte on a big-endian machine. */
    public static void putByteBigEndian(Object obj, long offset, byte value) {
        putByte(obj, offset, value, (~(int) offset & 3) << 3);
    }

    /** Puts a byte on a little-endian machine. */
    public static void putByteLittleEndian(Object obj, long offset, byte value) {
        putByte(obj, offset, value, ((int) offset & 3) << 3);
    }

    /** Reads a boolean on a big-endian machine. */
    public static boolean getBooleanBigEndian(Object obj, long offset) {
        return (UNSAFE.getInt(obj, offset & ~3) >>> ((~(int) offset & 3) << 3) & 0xFF) != 0;
    }

    /** Reads a boolean on a little-endian machine. */
    public static boolean getBooleanLittleEndian(Object obj, long offset) {
        return (UNSAFE.getInt(obj, offset & ~3) >>> (((int) offset & 3) << 3) & 0xFF) != 0;
    }

    private static void putByte(Object obj, long offset, byte value, int shift) {
        long intOffset = offset & ~3;
        int word = UNSAFE.getInt(obj, intOffset);
        UNSAFE.putInt(obj, intOffset, (word & ~(0xFF << shift)) | ((value & 0xFF) << shift));
    }
}
