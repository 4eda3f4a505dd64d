package unnamed;

/** A handler run on a job's cancellation or completion. */
public abstract class InvokeOnceBase {
    public abstract boolean isCancellable();

    public abstract void invokeOnce(Throwable cause);
}
