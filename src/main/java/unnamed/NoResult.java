package unnamed;

/**
 * The "no value" result under another name: the very object UnitValue.INSTANCE.
 */
public final class NoResult {
    public static final UnitValue INSTANCE = UnitValue.INSTANCE;

    private NoResult() {
    }
}
