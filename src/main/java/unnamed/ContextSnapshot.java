package unnamed;

/** An unchanging copy of a context. */
public class ContextSnapshot {
}
