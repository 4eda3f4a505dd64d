package unnamed;

/** Reads and writes values of objects at raw field offsets through a_3, a sun.misc.Unsafe. */
public abstract class MemoryAccessor {
    public final Object a_3;

    public MemoryAccessor(Object unsafe) {
        this.a_3 = unsafe;
    }

    public abstract double j(Object obj, long offset);

    public abstract float k(Object obj, long offset);

    public abstract void l(Object obj, long offset, boolean value);

    public abstract void m(Object obj, long offset, byte value);

    public abstract void n(Object obj, long offset, double value);

    public abstract void o(Object obj, long offset, float value);

    public abstract boolean p(Object obj, long offset);
}
