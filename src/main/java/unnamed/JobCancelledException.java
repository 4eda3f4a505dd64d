/*
 * A CancellationException that keeps the cancelled job; the cause is set with initCause because
 * CancellationException has no constructor taking one.
 */
package unnamed;

import java.util.concurrent.CancellationException;

/** A job's cancellation. */
public final class JobCancelledException extends CancellationException {
    public final Object job;

    public JobCancelledException(String message, Throwable cause, Object job) {
        super(message);
        initCause(cause);
        this.job = job;
    }
}
