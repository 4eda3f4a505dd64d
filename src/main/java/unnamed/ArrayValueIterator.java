package unnamed;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class ArrayValueIterator extends MapBuilderIterator implements Iterator, KMappedMarker {
    public ArrayValueIterator(MapBuilder builder) {
        super(builder);
    }

    @Override // java.util.Iterator
    public final Object next() {
        // this.lastIndex records the index being returned and this.index moves one past it.
        // checkForComodification() runs before the read and initNext() after it.
        checkForComodification();
        if (this.index < this.map.length) {
            this.lastIndex = this.index++;
            Object value = this.map.valuesArray[this.lastIndex];
            initNext();
            return value;
        }
        // At or past map.length, control passes to ErrorLog.throwNoSuchElement(). null is returned only if that call
        // returns.
        ErrorLog.throwNoSuchElement();
        return null;
    }
}
