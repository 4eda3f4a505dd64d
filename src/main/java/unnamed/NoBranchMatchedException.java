package unnamed;

/**
 * Thrown when a switch meets a value that none of its branches handles.
 */
public final class NoBranchMatchedException extends RuntimeException {
}
