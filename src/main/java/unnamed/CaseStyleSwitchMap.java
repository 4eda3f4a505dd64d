package unnamed;

/**
 * Entries stay 0 for constants not listed here, and 0 matches no case index, so such a constant
 * falls to the default branch.
 */
public abstract class CaseStyleSwitchMap {
    // Maps CaseStyle ordinals to switch case indices.
    public static final int[] $SwitchMap$unnamed$CaseStyle = new int[CaseStyle.values().length];

    static {
        // Each lookup is guarded on its own, so a constant missing at run time skips only its own
        // slot.
        try {
            $SwitchMap$unnamed$CaseStyle[CaseStyle.SnakeCase.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$CaseStyle[CaseStyle.KebabCase.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$CaseStyle[CaseStyle.PascalCase.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$CaseStyle[CaseStyle.CamelCase.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$CaseStyle[CaseStyle.NoChange.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$CaseStyle[CaseStyle.NeverUseThisValueExceptDefaultValue.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
