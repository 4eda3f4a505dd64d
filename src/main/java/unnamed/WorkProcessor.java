package unnamed;

import android.content.Intent;
import android.os.Handler;

/**
 * Drains a work queue on a background thread (TaskRunnable kind 17) and then tells its dispatcher,
 * on the handler's thread, that it has finished (kind 16).
 */
public final class WorkProcessor {
    /** The owner of the queue. */
    public interface Dispatcher {
        WorkItem dequeueWork();

        void onHandleWork(Intent intent);

        void processorFinished();
    }

    public final Dispatcher dispatcher;
    public final Handler handler;

    public WorkProcessor(Dispatcher dispatcher, Handler handler) {
        this.dispatcher = dispatcher;
        this.handler = handler;
    }
}
