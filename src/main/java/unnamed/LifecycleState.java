package unnamed;

import java.util.concurrent.Executor;

/** Where the backend's answers to an auth task are handed on. */
public interface LifecycleState extends Executor {
}
