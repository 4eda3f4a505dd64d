package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Base of the auth tasks; queue keeps the callbacks waiting on the task. */
public abstract class TaskRunnerHolder {
    public final List queue = new ArrayList();
}
