package unnamed;

// Ordinal lookup table for switches over KeyOutputPrefix.
public abstract class OutputPrefixTypeMapping {
    /**
     * Indexed by KeyOutputPrefix ordinal; a zero entry means no case maps that constant. Each catch
     * lets a constant missing at runtime be skipped without losing the rest.
     */
    public static final int[] $SwitchMap$unnamed$KeyOutputPrefix = new int[KeyOutputPrefix.values().length];

    static {
        try {
            $SwitchMap$unnamed$KeyOutputPrefix[KeyOutputPrefix.TINK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$KeyOutputPrefix[KeyOutputPrefix.CRUNCHY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$KeyOutputPrefix[KeyOutputPrefix.LEGACY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$KeyOutputPrefix[KeyOutputPrefix.RAW.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
