package unnamed;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import java.util.Objects;

public final class ConfigProto extends MessageBase {
  private int bitField;
  private int typeCode;
  private ConfigMessage config;
  private ByteString payload = ByteString.EMPTY;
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

  public final ByteString getPayload() {
    return payload;
  }

  public static void clearTypeCode(ConfigProto message) {
    message.typeCode = 0;
  }

  public static void setPayload(ConfigProto message, ByteString payload) {
    Objects.requireNonNull(payload);
    message.payload = payload;
  }

  public static void setConfig(ConfigProto message, ConfigMessage config) {
    message.config = config;
    message.bitField |= 1;
  }

  public static ConfigProto parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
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
    switch (EnumOrdinalMap.ORDINAL_MAP[i - 1]) {
      case 1:
        return new ConfigProto();
      case 2:
        return new ConfigProtoBuilder(DEFAULT_INSTANCE);
      case 3:
        // proto3 fields: 1 typeCode (int32), 2 config (message, has-bit 0), 3 payload (bytes).
        return new MessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0004\u0002\u1009\u0000\u0003\n", new Object[] {"bitField", "typeCode", "config", "payload"});
      case 4:
        return DEFAULT_INSTANCE;
      case 5:
        {
          ProtoParser current = parser;
          if (current == null) {
            synchronized (ConfigProto.class) {
              current = parser;
              if (current == null) {
                current = new ReflectionParser(DEFAULT_INSTANCE);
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
