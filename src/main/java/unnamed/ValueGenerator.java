package unnamed;

import java.util.Iterator;

import kotlin.sequences.Sequence;

/** A sequence of values: the first from initialValue (an Action), each next from nextValue (a Callback); null ends it. */
public final class ValueGenerator implements Sequence<Object> {
    public final Object initialValue;
    public final Object nextValue;

    public ValueGenerator(Action initialValue, Callback nextValue) {
        this.initialValue = initialValue;
        this.nextValue = nextValue;
    }

    @Override
    public Iterator<Object> iterator() {
        return new SequenceIterator(this);
    }
}
