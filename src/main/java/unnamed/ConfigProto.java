package unnamed;

import java.util.Objects;

public final class ConfigProto extends ProtoMessage {
  private int bitField;
  private int typeCode;
  private ConfigMessage config;
  private ByteSequence payload = ByteSequence.EMPTY;
  private static final ConfigProto DEFAULT_INSTANCE;
  private static volatile ProtoParser parser;

  public final int getTypeCode() {
    return typeCode;
  }

  public static ConfigProtoBuilder newBuilder() {
    return (ConfigProtoBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  public final ConfigMessage getConfig() {
    return config == null ? ConfigMessage.getDefaultInstance() : config;
  }

  public final ByteSequence getPayload() {
    return payload;
  }

  public static void clearTypeCode(ConfigProto message) {
    message.typeCode = 0;
  }

  public static void setPayload(ConfigProto message, ByteSequence payload) {
    Objects.requireNonNull(payload);
    message.payload = payload;
  }

  public static void setConfig(ConfigProto message, ConfigMessage config) {
    message.config = config;
    message.bitField |= 1;
  }

  public static ConfigProto parseFrom(ByteSequence data, hs2 extensionRegistry)
      throws ProtoParseException {
    return (ConfigProto) parsePartialFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static ConfigProto getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
  public static ProtoParser parser() {
    return (ProtoParser) DEFAULT_INSTANCE.dynamicMethod(7);
  }

  @Override
  public final Object dynamicMethod(int i) {
    switch (ConfigProtoCases.INDEX[i - 1]) {
      case 1:
        return new ConfigProto();
      case 2:
        return new ConfigProtoBuilder(DEFAULT_INSTANCE);
      case 3:
        return new it2(DEFAULT_INSTANCE, "", new Object[] {"", "", "", ""});
      case 4:
        return DEFAULT_INSTANCE;
      case 5:
        {
          ProtoParser current = parser;
          if (current == null) {
            synchronized (ConfigProto.class) {
              current = parser;
              if (current == null) {
                current = new ReflectionParser();
                parser = current;
              }
            }
            return current;
          }
          return current;
        }
      case 6:
        return (byte) 1;
      default:
        throw null;
    }
  }

  static {
    ConfigProto defaultInstance = new ConfigProto();
    DEFAULT_INSTANCE = defaultInstance;
    registerDefaultInstance(ConfigProto.class, defaultInstance);
  }

}
