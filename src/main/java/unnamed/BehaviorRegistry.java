package unnamed;

/** Where the behaviour-log collector in use is found (TaskRunnable kind 19 uploads through it). */
public final class BehaviorRegistry {
    public static final ServiceRef instance = new ServiceRef();

    private BehaviorRegistry() {
    }
}
