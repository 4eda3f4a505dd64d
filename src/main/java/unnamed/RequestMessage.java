package unnamed;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import java.util.Objects;

public final class RequestMessage extends LiteMessage {
   private static final RequestMessage DEFAULT_INSTANCE = new RequestMessage();
   private static volatile MessageParser PARSER;
   private int bitField0;
   private ByteString bytes;
   private ConfigProto config;
   private int value;

   static {
      LiteMessage.registerDefaultInstance(RequestMessage.class, DEFAULT_INSTANCE);
   }

   public RequestMessage() {
      this.bytes = ByteString.EMPTY;
   }

   public static MessageParser parser() {
      return (MessageParser)DEFAULT_INSTANCE.dynamicMethod(7);
   }

   public static void clearValue(RequestMessage requestMessage) {
      requestMessage.value = 0;
   }

   public static RequestMessageBuilder newBuilder() {
      return (RequestMessageBuilder)DEFAULT_INSTANCE.createBuilder();
   }

   public static RequestMessage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (RequestMessage)LiteMessage.parseMessage(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static void setBytes(RequestMessage requestMessage, ByteString value) {
      Objects.requireNonNull(value);
      requestMessage.bytes = value;
   }

   public static void setConfig(RequestMessage requestMessage, ConfigProto value) {
      requestMessage.config = value;
      requestMessage.bitField0 |= 1;
   }

   @Override
   public final Object dynamicMethod(int methodToInvoke) {
      switch(EnumOrdinalMap.ORDINAL_MAP[methodToInvoke - 1]) {
         case 1:
            return new RequestMessage();
         case 2:
            return new RequestMessageBuilder(DEFAULT_INSTANCE);
         case 3:
            // proto3 fields: 1 bytes, 2 config (message, has-bit 0), 3 value (int32).
            return new MessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\n\u0002\u1009\u0000\u0003\u0004", new Object[]{"bitField0", "bytes", "config", "value"});
         case 4:
            return DEFAULT_INSTANCE;
         case 5:
            MessageParser parser = PARSER;
            MessageParser localParser;
            if(parser == null) {
               synchronized(RequestMessage.class) {
                  localParser = PARSER;
                  if(localParser == null) {
                     localParser = PARSER = new DefaultMessageParser(DEFAULT_INSTANCE);
                  }
               }

               parser = localParser;
            }

            return parser;
         case 6:
            return Byte.valueOf((byte)1);
         default:
            throw null;
      }
   }

   public final ByteString getBytes() {
      return this.bytes;
   }

   public final ConfigProto getConfig() {
      ConfigProto config = this.config;
      return config == null?ConfigProto.getDefaultInstance():config;
   }

   public final int getValue() {
      return this.value;
   }
}
