package unnamed;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;

/**
 * In-process broadcasts: receivers by action and the broadcasts waiting for delivery, which a
 * CameraHandler of the default kind sends out on its looper.
 */
public final class BroadcastDispatcher implements java.util.concurrent.Executor {
    public final Object context;
    public final HashMap receivers = new HashMap();
    public final ArrayList pendingBroadcasts = new ArrayList();
    /** As the messaging RPC: the app, its API client and the installations client (TokenSource). */
    public Object app;
    public Object apiClient;
    public Object tokenSource;
    /** As a transport (kind 6): the events it sends, their encoding and the transformer they pass. */
    public String name;
    public PayloadEncoding encoding;
    public PayloadTransformer transformer;

    public BroadcastDispatcher(Object context) {
        this.context = context;
    }

    public BroadcastDispatcher(BufferPool pool, String name, PayloadEncoding encoding, PayloadTransformer transformer, WriterMetrics metrics, int kind) {
        this.context = pool;
        this.name = name;
        this.encoding = encoding;
        this.transformer = transformer;
    }

    /** As the auth transport's executor: each backend call runs on a thread of its own. */
    @Override
    public void execute(Runnable command) {
        new Thread(command, "auth-backend-call").start();
    }

    /** The failure of task, unwrapped from an ExecutionException. */
    public static Exception unwrapException(Task task) {
        Exception e = task.getException();
        return e instanceof ExecutionException && e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
    }

    public static Exception exceptionOf(Task task) {
        return unwrapException(task);
    }
}
