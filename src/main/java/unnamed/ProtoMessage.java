package unnamed;

public final class ProtoMessage extends MessageBase {
    private static final ProtoMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bitField0;
    private int version;
    private SettingsMessage settings;

    static {
        ProtoMessage message = new ProtoMessage();
        DEFAULT_INSTANCE = message;
        MessageBase.registerDefault(ProtoMessage.class, message);
    }

    public static ProtoMessage parseFrom(InputSource input, ProtoExtensions extensions) throws MessageParseException {
        return (ProtoMessage) MessageBase.parse(DEFAULT_INSTANCE, input, extensions);
    }

    public static void setSettings(ProtoMessage message, SettingsMessage settings) {
        message.settings = settings;
        message.bitField0 |= 1;
    }

    public static ProtoMessageBuilder newBuilder() {
        return (ProtoMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int i) {
        switch (MethodSwitchMap.ordinals[i - 1]) {
            case 1:
                return new ProtoMessage();
            case 2:
                return new ProtoMessageBuilder(DEFAULT_INSTANCE);
            case 3:
                return new it2(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultParser();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            default:
                throw null;
        }
    }

    public final int getVersion() {
        return this.version;
    }

    public final SettingsMessage getSettings() {
        SettingsMessage settings = this.settings;
        if (settings == null) {
            return SettingsMessage.getDefault();
        }
        return settings;
    }
}
