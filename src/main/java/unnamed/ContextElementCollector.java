/*
 * Copies each context element it is called with into a preallocated array, at the next slot taken
 * from a shared counter.
 */
package unnamed;

public final class ContextElementCollector implements BinaryFunction {

    public final ExecutionContext[] elements;
    public final IntHolder counter;

    public ContextElementCollector(ExecutionContext[] elements, IntHolder counter) {
        this.elements = elements;
        this.counter = counter;
    }

    @Override
    public final Object invoke(Object unit, Object element) {
        UnitValue unitValue = (UnitValue) unit;
        ContextElement contextElement = (ContextElement) element;
        unitValue.getClass();
        contextElement.getClass();
        // Post-increment means the first call writes slot 0; a call past the array's length throws
        // ArrayIndexOutOfBoundsException.
        int i = this.counter.element++;
        ExecutionContext[] target = this.elements;
        target[i] = contextElement;
        return UnitValue.INSTANCE;
    }
}
