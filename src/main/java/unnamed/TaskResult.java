package unnamed;

/** What an auth task runs against: the client that posts its calls and the backend's in-process API. */
public class TaskResult {
    /** Hands the backend's answers on on the main thread. */
    public static final LifecycleState sharedHandler = MainThreadExecutor2.INSTANCE::execute;
    public static final LifecycleState lifecycleState = sharedHandler;
    public ApiClient client;
    public AuthApi api;
}
