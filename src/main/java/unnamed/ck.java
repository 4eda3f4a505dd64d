package unnamed;

/** The verification mode for window-extension checks. */
public final class ck {
    public static cc2 a = LogConfig.DEFAULT_LEVEL;
}
