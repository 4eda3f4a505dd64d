package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * In-process broadcasts: receivers by action and the broadcasts waiting for delivery, which a
 * CameraHandler of the default kind sends out on its looper.
 */
public final class BroadcastDispatcher implements java.util.concurrent.Executor {
    public final Object context;
    public final HashMap receivers = new HashMap();
    public final ArrayList pendingBroadcasts = new ArrayList();

    public BroadcastDispatcher(Object context) {
        this.context = context;
    }

    /** As the auth transport's executor: each backend call runs on a thread of its own. */
    @Override
    public void execute(Runnable command) {
        new Thread(command, "auth-backend-call").start();
    }
}
