/*
 * A fixed pair of objects, read through the fields or the getters; either one may be null.
 */
package unnamed;

/** A key and its value. */
public final class EntryPair {
    public final Object first;
    public final Object second;

    public EntryPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public Object getFirst() {
        return first;
    }

    public Object getSecond() {
        return second;
    }
}
