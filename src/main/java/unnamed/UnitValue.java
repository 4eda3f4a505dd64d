package unnamed;

/**
 * The single "no value" result of actions and callbacks.
 */
public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();

    private UnitValue() {
    }
}
