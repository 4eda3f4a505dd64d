package unnamed;

import com.alibaba.fastjson.PropertyNamingStrategy;

/**
 * Entries stay 0 for constants not listed here, and 0 matches no case index, so such a constant
 * falls to the default branch.
 */
public abstract class NamingStrategySwitchMap {
    // Maps PropertyNamingStrategy ordinals to switch case indices.
    public static final int[] $SwitchMap$PropertyNamingStrategy = new int[PropertyNamingStrategy.values().length];

    static {
        // Each lookup is guarded on its own, so a constant missing at run time skips only its own
        // slot.
        try {
            $SwitchMap$PropertyNamingStrategy[PropertyNamingStrategy.SnakeCase.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$PropertyNamingStrategy[PropertyNamingStrategy.KebabCase.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$PropertyNamingStrategy[PropertyNamingStrategy.PascalCase.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$PropertyNamingStrategy[PropertyNamingStrategy.CamelCase.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$PropertyNamingStrategy[PropertyNamingStrategy.NoChange.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$PropertyNamingStrategy[PropertyNamingStrategy.NeverUseThisValueExceptDefaultValue.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
