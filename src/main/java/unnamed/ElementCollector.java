package unnamed;

/**
 * Holds the ValueRef that receives the element. emit never returns normally.
 */
public final class ElementCollector implements ElementSink {
    public final ValueRef collector;

    public ElementCollector(ValueRef ref) {
        this.collector = ref;
    }

    // Keeps the element and stops the collection right away.
    @Override
    public final Object emit(Object element, SuspendContinuation continuation) {
        this.collector.element = element;
        throw new CollectAbortException(this);
    }
}
