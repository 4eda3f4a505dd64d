/*
 * Plain mutable record of four public fields, with no behavior.
 */
package unnamed;

public final class Holder {
    public int timestamp;
    public long flags;
    public Object value;

    public int size;
}
