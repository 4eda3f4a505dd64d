package unnamed;

import java.util.Objects;

public final class ProtoRequest extends MessageBase {
   private static volatile MessageParser DEFAULT_PARSER;
   private static final ProtoRequest DEFAULT_INSTANCE;
   private int statusCode_;
   private String name_;
   private ByteData payload_;

   static {
      ProtoRequest instance = new ProtoRequest();
      DEFAULT_INSTANCE = instance;
      MessageBase.registerDefaultInstance(ProtoRequest.class, instance);
   }

   public ProtoRequest() {
      this.name_ = "";
      this.payload_ = ByteData.EMPTY;
   }

   public static ProtoRequestBuilder newBuilder() {
      return (ProtoRequestBuilder) DEFAULT_INSTANCE.createBuilder();
   }

   public static void setName(ProtoRequest request, String name) {
      Objects.requireNonNull(name);
      request.name_ = name;
   }

   public static void setPayload(ProtoRequest request, ByteData payload) {
      Objects.requireNonNull(payload);
      request.payload_ = payload;
   }

   public static void setStatusCode(ProtoRequest request, RequestStatus status) {
      request.statusCode_ = status.getNumber();
   }

   public static ProtoRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public final String getName() {
      return this.name_;
   }

   @Override
   public final Object dynamicMethod(int method) {
      switch (MethodSwitchMap.ordinals[method - 1]) {
         case 1:
            return new ProtoRequest();
         case 2:
            return new ProtoRequestBuilder(DEFAULT_INSTANCE);
         case 3:
            Object[] fields = {"", "", ""};
            return new MessageInfo(DEFAULT_INSTANCE, "", fields);
         case 4:
            return DEFAULT_INSTANCE;
         case 5:
            MessageParser parser = DEFAULT_PARSER;
            if (parser == null) {
               synchronized(ProtoRequest.class) {
                  parser = DEFAULT_PARSER;
                  if (parser == null) {
                     parser = new LiteParser();
                     DEFAULT_PARSER = parser;
                  }
               }
            }

            return parser;
         case 6:
            return (byte)1;
         default:
            throw null;
      }
   }

   public final RequestStatus getStatusCode() {
      RequestStatus status = RequestStatus.forNumber(this.statusCode_);
      return status == null ? RequestStatus.UNRECOGNIZED : status;
   }

   public final ByteData getPayload() {
      return this.payload_;
   }
}
