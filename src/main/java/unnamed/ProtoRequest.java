package unnamed;

import com.google.crypto.tink.shaded.protobuf.ByteString;

import java.util.Objects;

public final class ProtoRequest extends MessageBase {
   private static volatile MessageParser DEFAULT_PARSER;
   private static final ProtoRequest DEFAULT_INSTANCE;
   private int statusCode_;
   private String name_;
   private ByteString payload_;

   static {
      ProtoRequest instance = new ProtoRequest();
      DEFAULT_INSTANCE = instance;
      MessageBase.registerDefaultInstance(ProtoRequest.class, instance);
   }

   public ProtoRequest() {
      this.name_ = "";
      this.payload_ = ByteString.EMPTY;
   }

   public static ProtoRequestBuilder newBuilder() {
      return (ProtoRequestBuilder) DEFAULT_INSTANCE.createBuilder();
   }

   public static void setName(ProtoRequest request, String name) {
      Objects.requireNonNull(name);
      request.name_ = name;
   }

   public static void setPayload(ProtoRequest request, ByteString payload) {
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
            // proto3 fields as Tink's KeyData: 1 name_ (string), 2 payload_ (bytes), 3 statusCode_ (enum).
            Object[] fields = {"name_", "payload_", "statusCode_"};
            return new MessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0208\u0002\n\u0003\f", fields);
         case 4:
            return DEFAULT_INSTANCE;
         case 5:
            MessageParser parser = DEFAULT_PARSER;
            if (parser == null) {
               synchronized(ProtoRequest.class) {
                  parser = DEFAULT_PARSER;
                  if (parser == null) {
                     parser = new LiteParser(DEFAULT_INSTANCE);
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

   public final ByteString getPayload() {
      return this.payload_;
   }
}
