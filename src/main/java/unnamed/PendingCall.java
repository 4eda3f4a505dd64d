package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

/** A call awaiting its service; its task fails when the call does. */
public final class PendingCall {
    public final TaskCompletionSource task = new TaskCompletionSource();

    public void fail(Exception e) {
        task.trySetException(e);
    }
}
