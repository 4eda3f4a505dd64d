package unnamed;

import java.util.ConcurrentModificationException;

/**
 * Iterates the entries of a map builder: index is the next index, lastIndex the last one returned
 * (-1 for none). The builder must not change during the iteration.
 */
public abstract class MapBuilderIterator {
    public final MapBuilder map;
    public int index;
    public int lastIndex = -1;
    private final int expectedModCount;

    public MapBuilderIterator(MapBuilder builder) {
        this.map = builder;
        this.expectedModCount = builder.modCount;
        initNext();
    }

    public final boolean hasNext() {
        return this.index < this.map.length;
    }

    /** Fails when the builder changed since the iteration began. */
    public final void checkForComodification() {
        if (this.map.modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
    }

    /** Moves index past removed entries. */
    public final void initNext() {
        while (this.index < this.map.length && this.map.presenceArray[this.index] < 0) {
            this.index++;
        }
    }
}
