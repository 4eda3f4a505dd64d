/*
 * Random-access modifiable list base that adds abstract capacity and trim operations.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class IndexedList
        extends BaseModifiableList
        implements RandomAccess,
        ExtendedList {

    public abstract void ensureCapacity(int capacity);

    public abstract void trimTo(int size);
}
