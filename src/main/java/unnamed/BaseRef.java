package unnamed;

/** A reference a model keeps to its handler (WeakHandlerRef). */
public abstract class BaseRef {
}
