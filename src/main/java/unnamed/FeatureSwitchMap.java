/*
 * Gives switch statements a fixed case number for four parser Feature constants, looked up by
 * ordinal.
 */
package unnamed;

import com.alibaba.fastjson.parser.Feature;

/**
 * Maps four Feature constants to case numbers 1 to 4; all other constants stay 0.
 */
public abstract class FeatureSwitchMap
{
    public static final int[] $SwitchMap$Feature = new int[Feature.values().length];

    static {
        // Catching NoSuchFieldError lets class initialization finish when a constant is missing
        // from the runtime Feature class; that slot stays 0.
        try {
            $SwitchMap$Feature[Feature.SupportArrayToBean.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$Feature[Feature.SupportAutoType.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$Feature[Feature.ErrorOnEnumNotMatch.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$Feature[Feature.SupportNonPublicField.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
