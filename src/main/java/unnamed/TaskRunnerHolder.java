package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;

/** Base of the auth tasks; queue keeps the callbacks waiting on the task. */
public abstract class TaskRunnerHolder {
    public final List queue = new ArrayList();

    /** Runs the task's call against the client and completes the source with its outcome. */
    public abstract void execute(TaskCompletionSource taskCompletionSource, TaskResult taskResult);
}
