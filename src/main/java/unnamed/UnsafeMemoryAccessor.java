package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends MemoryAccessor {
    public UnsafeMemoryAccessor(Object obj) {
        super(obj);
    }

    @Override
    public final double j(Object obj, long offset) {
        // Reads the 64 raw bits and reinterprets them, so a value written by n comes back bit for
        // bit.
        return Double.longBitsToDouble(((Unsafe) a_3).getLong(obj, offset));
    }

    @Override
    public final float k(Object obj, long offset) {
        return Float.intBitsToFloat(((Unsafe) a_3).getInt(obj, offset));
    }

    @Override
    public final void l(Object obj, long offset, boolean value) {
        // A boolean is stored as a single byte, 1 or 0. The write helper is chosen by UnsafeUtil.g, the
        // same flag p uses to choose its read helper.
        boolean bigEndian = UnsafeUtil.g;
        byte b = value ? (byte) 1 : (byte) 0;
        if (bigEndian) {
            UnsafeUtil.c(obj, offset, b);
        } else {
            UnsafeUtil.d(obj, offset, b);
        }
    }

    @Override
    public final void m(Object obj, long offset, byte b) {
        boolean bigEndian = UnsafeUtil.g;
        if (bigEndian) {
            UnsafeUtil.c(obj, offset, b);
        } else {
            UnsafeUtil.d(obj, offset, b);
        }
    }

    @Override
    public final void n(Object obj, long offset, double d) {
        // doubleToLongBits collapses every NaN to one bit pattern. 1.0 is stored as
        // 0x3FF0000000000000.
        long doubleToLongBits = Double.doubleToLongBits(d);
        Unsafe unsafe = (Unsafe) this.a_3;
        unsafe.putLong(obj, offset, doubleToLongBits);
    }

    @Override
    public final void o(Object obj, long offset, float f) {
        // floatToIntBits collapses every NaN to one bit pattern. 1.0f is stored as 0x3F800000.
        int floatToIntBits = Float.floatToIntBits(f);
        Unsafe unsafe = (Unsafe) this.a_3;
        unsafe.putInt(obj, offset, floatToIntBits);
    }

    @Override
    public final boolean p(Object obj, long offset) {
        // Must use the same UnsafeUtil.g selection as l and m, so it reads the byte they wrote.
        return UnsafeUtil.g ? UnsafeUtil.m(obj, offset) : UnsafeUtil.n(obj, offset);
    }
}
