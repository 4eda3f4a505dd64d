package unnamed;

import java.util.Objects;

public final class RequestMessage extends LiteMessage {
   private static final RequestMessage DEFAULT_INSTANCE = new RequestMessage();
   private static volatile MessageParser PARSER;
   private int bitField0;
   private Bytes bytes;
   private ConfigProto config;
   private int value;

   static {
      LiteMessage.registerDefaultInstance(RequestMessage.class, DEFAULT_INSTANCE);
   }

   public RequestMessage() {
      this.bytes = Bytes.EMPTY;
   }

   public static MessageParser parser() {
      return (MessageParser)DEFAULT_INSTANCE.dynamicMethod(7);
   }

   public static void clearValue(RequestMessage requestMessage) {
      requestMessage.value = 0;
   }

   public static RequestMessageBuilder newBuilder() {
      return (RequestMessageBuilder)((RequestMessageBuilder)DEFAULT_INSTANCE.createBuilder());
   }

   public static RequestMessage parseFrom(Bytes data, MessageExtensionRegistry extensionRegistry) throws MessageParseException {
      return (RequestMessage)LiteMessage.parseMessage(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static void setBytes(RequestMessage requestMessage, Bytes value) {
      Objects.requireNonNull(value);
      requestMessage.bytes = value;
   }

   public static void setConfig(RequestMessage requestMessage, ConfigProto value) {
      requestMessage.config = value;
      requestMessage.bitField0 |= 1;
   }

   @Override
   public final Object dynamicMethod(int methodToInvoke) {
      switch(RequestMessageSwitchMap.METHOD_ORDINALS[methodToInvoke - 1]) {
         case 1:
            return new RequestMessage();
         case 2:
            return new RequestMessageBuilder(DEFAULT_INSTANCE);
         case 3:
            return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
         case 4:
            return DEFAULT_INSTANCE;
         case 5:
            MessageParser parser = PARSER;
            MessageParser localParser;
            if(parser == null) {
               synchronized(RequestMessage.class) {
                  localParser = PARSER;
                  if(localParser == null) {
                     localParser = PARSER = new DefaultMessageParser();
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

   public final Bytes getBytes() {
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
