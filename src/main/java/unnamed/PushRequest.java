package unnamed;

import android.os.Bundle;

import com.google.android.gms.tasks.TaskCompletionSource;

/** One request sent over the messenger connection; its task fails or gets the reply. */
public final class PushRequest {
    public final int id;
    public final int what;
    public final Bundle data;
    public final int flags;
    public final TaskCompletionSource tcs = new TaskCompletionSource();

    public PushRequest(int id, int what, Bundle data, int flags) {
        this.id = id;
        this.what = what;
        this.data = data;
        this.flags = flags;
    }

    public void fail(IpcRequestException e) {
        this.tcs.trySetException(e);
    }
}
