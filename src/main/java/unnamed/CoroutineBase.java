package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * A job that is also the completion of its coroutine. Its state (JobCore.STATE) is null while it
 * runs, a FinishingState once cancelled, and at the end the value or a FailedState.
 */
public abstract class CoroutineBase implements Continuation<Object> {
    public final ParentContext context;
    volatile Object state;

    protected CoroutineBase(ParentContext context, boolean active) {
        this.context = context;
    }

    public abstract void onCancelComplete(Throwable cause, boolean handled);

    public abstract void onValueCompleted(Object value);

    public abstract void cancel(CancellationException cause);

    public abstract void cancelWith(CancellationException cause);

    public String cancelMessage() {
        return "Job was cancelled";
    }

    /** Marks the job cancelling; it ends with the cause when its coroutine completes. */
    public void cancelCore(Throwable cause) {
        JobCore.STATE.compareAndSet(this, null, new FinishingState(cause));
    }

    @Override
    public CoroutineContext getContext() {
        return context.coroutineContext;
    }

    /** The coroutine's completion: a failure, or a cancellation before it, ends the job with that cause. */
    @Override
    public void resumeWith(Object result) {
        Object current = JobCore.STATE.get(this);
        if (current != null && !(current instanceof FinishingState)) {
            return;
        }
        Throwable cause = result instanceof Result.Failure ? ((Result.Failure) result).exception
                : current != null ? ((FinishingState) current).cause : null;
        if (cause != null) {
            JobCore.STATE.set(this, new FailedState(cause));
            onCancelComplete(cause, cause instanceof CancellationException);
        } else {
            JobCore.STATE.set(this, result);
            onValueCompleted(result);
        }
    }
}
