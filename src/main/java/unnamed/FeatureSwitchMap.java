package unnamed;

/**
 * Maps four ReaderFeature constants to case numbers 1 to 4; all other constants stay 0.
 */
public abstract class FeatureSwitchMap
{
    public static final int[] $SwitchMap$unnamed$ReaderFeature = new int[ReaderFeature.values().length];

    static {
        // Separate try blocks keep a constant missing at run time from breaking class
        // initialization.
        try {
            $SwitchMap$unnamed$ReaderFeature[ReaderFeature.SupportArrayToBean.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReaderFeature[ReaderFeature.SupportAutoType.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReaderFeature[ReaderFeature.ErrorOnEnumNotMatch.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ReaderFeature[ReaderFeature.SupportNonPublicField.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
