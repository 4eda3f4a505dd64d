package unnamed;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class ResponseMessage extends LiteMessage {
   private static final ResponseMessage DEFAULT_INSTANCE = new ResponseMessage();
   private static volatile MessageParser PARSER;
   private int bitField0;
   private StringValueMessage settings;
   private int value;

   static {
      LiteMessage.registerDefaultInstance(ResponseMessage.class, DEFAULT_INSTANCE);
   }

   public ResponseMessage() {
   }

   public static ResponseMessageBuilder newBuilder() {
      return (ResponseMessageBuilder)DEFAULT_INSTANCE.createBuilder();
   }

   public static MessageParser parser() {
      return (MessageParser)DEFAULT_INSTANCE.dynamicMethod(7);
   }

   public static ResponseMessage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (ResponseMessage)LiteMessage.parseMessage(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static void setSettings(ResponseMessage responseMessage, StringValueMessage value) {
      responseMessage.settings = value;
      responseMessage.bitField0 |= 1;
   }

   @Override
   public final Object dynamicMethod(int methodToInvoke) {
      switch(EnumOrdinalMap.ORDINAL_MAP[methodToInvoke - 1]) {
         case 1:
            return new ResponseMessage();
         case 2:
            return new ResponseMessageBuilder(DEFAULT_INSTANCE);
         case 3:
            // proto3 fields: 1 settings (message, has-bit 0), 2 value (int32).
            return new MessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u1009\u0000\u0002\u0004", new Object[]{"bitField0", "settings", "value"});
         case 4:
            return DEFAULT_INSTANCE;
         case 5:
            MessageParser parser = PARSER;
            MessageParser localParser;
            if(parser == null) {
               synchronized(ResponseMessage.class) {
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

   public final int getValue() {
      return this.value;
   }

   public final StringValueMessage getSettings() {
      StringValueMessage settings = this.settings;
      return settings == null?StringValueMessage.getDefaultInstance():settings;
   }
}
