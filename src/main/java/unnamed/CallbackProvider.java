package unnamed;

/** Supplies an EmitterBase's callbacks. */
public interface CallbackProvider {
}
