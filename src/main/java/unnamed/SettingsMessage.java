package unnamed;

/** The settings nested in a ProtoMessage. */
public final class SettingsMessage {
    private static final SettingsMessage DEFAULT_INSTANCE = new SettingsMessage();

    public static SettingsMessage getDefault() {
        return DEFAULT_INSTANCE;
    }
}
