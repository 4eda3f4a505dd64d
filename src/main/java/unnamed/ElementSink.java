package unnamed;

/** Takes the elements of a flow. */
public interface ElementSink {
    Object emit(Object element, SuspendContinuation continuation);
}
