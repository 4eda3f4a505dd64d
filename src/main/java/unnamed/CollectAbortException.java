package unnamed;

import java.util.concurrent.CancellationException;

/** Stops a flow's collection once owner has what it needs. */
public final class CollectAbortException extends CancellationException {
    public final transient Object owner;

    public CollectAbortException(Object owner) {
        super("Flow was aborted, no more elements needed");
        this.owner = owner;
    }
}
