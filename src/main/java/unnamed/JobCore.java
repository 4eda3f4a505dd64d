package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/** A job's state, and its cancellation. */
public final class JobCore {
    public static final AtomicReferenceFieldUpdater<CoroutineBase, Object> STATE =
            AtomicReferenceFieldUpdater.newUpdater(CoroutineBase.class, Object.class, "state");

    /** cause, or the job's own cancellation when there is none. */
    public static CancellationException toCancellationException(CoroutineBase job, CancellationException cause) {
        return cause != null ? cause : new JobCancelledException(job.cancelMessage(), null, job);
    }
}
