package unnamed;

import java.util.ConcurrentModificationException;

/**
 * Iterates the entries of a map builder a: b is the next index, c the last one returned (-1 for
 * none). The builder must not change during the iteration.
 */
public abstract class MapBuilderIterator {
    public final MapBuilder a;
    public int b;
    public int c = -1;
    private final int expectedModCount;

    public MapBuilderIterator(MapBuilder builder) {
        this.a = builder;
        this.expectedModCount = builder.modCount;
        c();
    }

    public final boolean hasNext() {
        return this.b < this.a.length;
    }

    /** Fails when the builder changed since the iteration began. */
    public final void b() {
        if (this.a.modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
    }

    /** Moves b past removed entries. */
    public final void c() {
        while (this.b < this.a.length && this.a.presenceArray[this.b] < 0) {
            this.b++;
        }
    }
}
