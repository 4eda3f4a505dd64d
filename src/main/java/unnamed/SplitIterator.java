package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Iterator over the pieces of a split string; computeNext gives the next piece, or null after the last. */
public abstract class SplitIterator implements Iterator {
    private Object next;
    private boolean computed;

    protected abstract Object computeNext();

    @Override
    public boolean hasNext() {
        if (!computed) {
            next = computeNext();
            computed = true;
        }
        return next != null;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        computed = false;
        return next;
    }
}
