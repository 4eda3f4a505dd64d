/*
 * Read-only list over the first size slots of an array; ofArray keeps the given array without
 * copying, and empty uses a zero-length one.
 */
package unnamed;

import java.util.AbstractList;

/** An immutable list over the first size elements of an array. */
public final class CompactList extends AbstractList {
    private final Object[] elements;
    private final int size;

    private CompactList(Object[] elements, int size) {
        this.elements = elements;
        this.size = size;
    }

    public static CompactList empty() {
        return new CompactList(new Object[0], 0);
    }

    public static CompactListBuilder builder() {
        return new CompactListBuilder();
    }

    public static CompactList ofArray(Object[] elements, int size) {
        return new CompactList(elements, size);
    }

    @Override
    public Object get(int index) {
        // Only the upper bound is checked: with size 3, get(3) throws IndexOutOfBoundsException
        // even if the array is longer.
        if (index >= size) {
            throw new IndexOutOfBoundsException(String.valueOf(index));
        }
        return elements[index];
    }

    @Override
    public int size() {
        return size;
    }
}
