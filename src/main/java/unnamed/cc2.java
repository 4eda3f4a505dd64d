package unnamed;

/** How failed window-extension checks are reported: thrown, logged, or ignored. */
public enum cc2 {
    STRICT,
    LOG,
    QUIET
}
