package unnamed;

/** The settings nested in a ProtoMessage: a message with no fields. */
public final class SettingsMessage extends LiteMessage {
    private static final SettingsMessage DEFAULT_INSTANCE = new SettingsMessage();

    static {
        registerDefaultInstance(SettingsMessage.class, DEFAULT_INSTANCE);
    }

    public static SettingsMessage getDefault() {
        return DEFAULT_INSTANCE;
    }

    /** Answers as the other messages do; there is no builder. */
    @Override
    public Object dynamicMethod(int i) {
        switch (EnumOrdinalMap.ORDINAL_MAP[i - 1]) {
            case 1:
                return new SettingsMessage();
            case 3:
                return new MessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                return new DefaultParser(DEFAULT_INSTANCE);
            case 6:
                return (byte) 1;
            default:
                return null;
        }
    }
}
