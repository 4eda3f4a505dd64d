package unnamed;

/** Passes an auth state change on to its listeners. */
public interface StateDispatcher {
    void dispatch(StateChange change);
}
