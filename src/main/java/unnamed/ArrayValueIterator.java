package unnamed;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class ArrayValueIterator extends MapBuilderIterator implements Iterator, KMappedMarker {
    public ArrayValueIterator(MapBuilder builder) {
        super(builder);
    }

    @Override // java.util.Iterator
    public final Object next() {
        // this.c records the index being returned and this.b moves one past it. b() runs before
        // the read and c() after it.
        b();
        int i = this.b;
        MapBuilder builder = this.a;
        if (i < builder.length) {
            this.c = this.b++;
            Object[] values = builder.valuesArray;
            Object value = values[this.c];
            c();
            return value;
        }
        // At or past builder.length, control passes to ErrorLog.throwNoSuchElement(). null is returned only if that call
        // returns.
        ErrorLog.throwNoSuchElement();
        return null;
    }
}
