package unnamed;

/** The config nested in a ConfigProto: a message with no fields. */
public final class ConfigMessage extends LiteMessage {
    private static final ConfigMessage DEFAULT_INSTANCE = new ConfigMessage();

    static {
        registerDefaultInstance(ConfigMessage.class, DEFAULT_INSTANCE);
    }

    public static ConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /** Answers as the other messages do; there is no builder. */
    @Override
    public Object dynamicMethod(int i) {
        switch (EnumOrdinalMap.ORDINAL_MAP[i - 1]) {
            case 1:
                return new ConfigMessage();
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
