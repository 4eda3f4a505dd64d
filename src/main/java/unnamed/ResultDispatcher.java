package unnamed;

/** Receives an EmitterBase's results. */
public interface ResultDispatcher {
}
