package unnamed;

import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Executor;

/**
 * The auth pipeline: runs each task on its executor against payload, the TaskResult of the app's
 * client. Built for a task, it holds the source the task completes. Built on a binder, it is the
 * messenger channel to a service.
 */
public final class TaskRequest {
    public Messenger messenger;
    /** What the request carries to its runner: the TaskResult of an auth task. */
    public Object payload;
    public Executor executor;
    public TaskCompletionSource source;

    public TaskRequest() {
    }

    public TaskRequest(TaskRunnerHolder task, TaskCompletionSource source, int kind, boolean flag) {
        this.payload = task;
        this.source = source;
    }

    public TaskRequest(IBinder binder) throws RemoteException {
        String descriptor = binder.getInterfaceDescriptor();
        if (!"android.os.IMessenger".equals(descriptor)) {
            throw new RemoteException("Invalid interface descriptor: " + descriptor);
        }
        this.messenger = new Messenger(binder);
    }

    /** Runs the operation (a TaskRunnerHolder); the task completes with its result. */
    public Task send(AuthOperation operation) {
        TaskRunnerHolder task = (TaskRunnerHolder) operation;
        task.lifecycleState = task.app;
        task.currentUser = task.user;
        task.resultListener = task.internalCallback;
        task.resultSink = task.internalCallback;
        TaskCompletionSource source = new TaskCompletionSource();
        executor.execute(new WorkerTask(this, task, source, 6));
        return source.getTask();
    }

    /** The user of app that an account answer describes. */
    public static AuthUser buildUser(AppInfo app, Object accountInfo) {
        AccountInfo account = (AccountInfo) accountInfo;
        AuthUser user = new AuthUser(app.name, account.uid);
        user.email = account.email;
        user.providers = account.providers;
        return user;
    }

    public static AuthUser resolveUser(AppInfo app, Object accountInfo) {
        return buildUser(app, accountInfo);
    }

    /** As a request of items (a List of RequestItem). */
    public Object items;

    public RequestItem itemAt(int index) {
        return (RequestItem) ((java.util.List) items).get(index);
    }
}
