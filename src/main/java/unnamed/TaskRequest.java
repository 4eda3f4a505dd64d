package unnamed;

import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * The auth pipeline: sends an operation to the backend and reports the signed-in user. Built on a
 * binder, it is the messenger channel to a service.
 */
public final class TaskRequest {
    public Messenger messenger;
    /** What the request carries to its runner: the TaskResult of an auth task. */
    public Object payload;

    public TaskRequest() {
    }

    public TaskRequest(IBinder binder) throws RemoteException {
        String descriptor = binder.getInterfaceDescriptor();
        if (!"android.os.IMessenger".equals(descriptor)) {
            throw new RemoteException("Invalid interface descriptor: " + descriptor);
        }
        this.messenger = new Messenger(binder);
    }

    public Task send(JwtTokenManager operation) {
        try {
            AuthUser signedIn = operation.call();
            operation.internalCallback.onSignedIn(signedIn);
            return Tasks.forResult(new AuthResultData(signedIn, null, null));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
