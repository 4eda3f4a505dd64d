package unnamed;

/** The owner of a function reference. */
public interface KFunctionRef {
}
