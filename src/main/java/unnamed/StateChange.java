package unnamed;

/** A change of auth state handed to a StateDispatcher. */
public class StateChange {
}
