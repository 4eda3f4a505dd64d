package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends MemoryAccessor {
    public UnsafeMemoryAccessor(Object obj) {
        super(obj);
    }

    @Override
    public final double getDouble(Object obj, long offset) {
        // Reads the 64 raw bits and reinterprets them, so a value written by putDouble comes back
        // bit for bit.
        return Double.longBitsToDouble(((Unsafe) unsafe).getLong(obj, offset));
    }

    @Override
    public final float getFloat(Object obj, long offset) {
        return Float.intBitsToFloat(((Unsafe) unsafe).getInt(obj, offset));
    }

    @Override
    public final void putBoolean(Object obj, long offset, boolean value) {
        // A boolean is stored as a single byte, 1 or 0. The write helper is chosen by
        // UnsafeUtil.IS_BIG_ENDIAN, the same flag getBoolean uses to choose its read helper.
        byte b = value ? (byte) 1 : (byte) 0;
        if (UnsafeUtil.IS_BIG_ENDIAN) {
            UnsafeUtil.putByteBigEndian(obj, offset, b);
        } else {
            UnsafeUtil.putByteLittleEndian(obj, offset, b);
        }
    }

    @Override
    public final void putByte(Object obj, long offset, byte b) {
        if (UnsafeUtil.IS_BIG_ENDIAN) {
            UnsafeUtil.putByteBigEndian(obj, offset, b);
        } else {
            UnsafeUtil.putByteLittleEndian(obj, offset, b);
        }
    }

    @Override
    public final void putDouble(Object obj, long offset, double d) {
        // doubleToLongBits collapses every NaN to one bit pattern. 1.0 is stored as
        // 0x3FF0000000000000.
        ((Unsafe) unsafe).putLong(obj, offset, Double.doubleToLongBits(d));
    }

    @Override
    public final void putFloat(Object obj, long offset, float f) {
        // floatToIntBits collapses every NaN to one bit pattern. 1.0f is stored as 0x3F800000.
        ((Unsafe) unsafe).putInt(obj, offset, Float.floatToIntBits(f));
    }

    @Override
    public final boolean getBoolean(Object obj, long offset) {
        // Must use the same UnsafeUtil.IS_BIG_ENDIAN selection as putBoolean and putByte, so it
        // reads the byte they wrote.
        return UnsafeUtil.IS_BIG_ENDIAN ? UnsafeUtil.getBooleanBigEndian(obj, offset) : UnsafeUtil.getBooleanLittleEndian(obj, offset);
    }
}
