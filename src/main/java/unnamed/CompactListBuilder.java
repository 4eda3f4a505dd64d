package unnamed;

import java.util.Arrays;

/** Collects the elements of a CompactList; once frozen, its array belongs to the list. */
public final class CompactListBuilder {
    public Object[] elements = new Object[4];
    public int size;
    public boolean frozen;

    public CompactListBuilder add(Object element) {
        if (frozen || size == elements.length) {
            elements = Arrays.copyOf(elements, Math.max(4, size * 2));
            frozen = false;
        }
        elements[size++] = element;
        return this;
    }
}
