package unnamed;

public abstract class ActivationStateMappings {
    /**
     * Maps each ActivationState ordinal to a switch case number from 1 to 3. Entries left unset
     * stay 0.
     */
    public static final int[] $SwitchMap$unnamed$ActivationState = new int[KeyStatus.values().length];

    static {
        // A constant missing at run time raises NoSuchFieldError, which is skipped so the class
        // still loads.
        try {
            $SwitchMap$unnamed$ActivationState[KeyStatus.ENABLED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$ActivationState[KeyStatus.DISABLED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$ActivationState[KeyStatus.DESTROYED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
