/*
 * Keeps one schema per message class in a concurrent cache, building the schema the first time it
 * is asked for. On a cache miss it rejects classes of an unsupported kind, then fetches the
 * class's MessageInfo. Flag bit 2 selects a SetSchema. Otherwise flag bit 1 chooses proto2 over
 * proto3 for a FieldSchema. Lite classes get the lite helpers and other classes get the full ones.
 * putIfAbsent makes threads that build the same schema at once all return the single stored copy.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public final class SchemaRegistry {
  public static final SchemaRegistry INSTANCE = new SchemaRegistry();

  /**
   * Maps each message Class to its ProtoSchema, and is filled only through putIfAbsent below.
   */
  public final ConcurrentHashMap schemaCache = new ConcurrentHashMap();
  public final SchemaProvider schemaFactory = new SchemaProvider(1);

  public final ProtoSchema schemaFor(Class messageType) {
    Objects.requireNonNull(messageType, "messageType");
    ProtoSchema schema = (ProtoSchema) this.schemaCache.get(messageType);
    if (schema == null) {
      this.schemaFactory.getClass();
      // A class that is not a lite message must extend the generated message class; when
      // generatedMessageClass is null, this check is skipped.
      if (!LiteMessage.class.isAssignableFrom(messageType)) {
        Class cls = SchemaSupport.generatedMessageClass;
        if (cls != null && !cls.isAssignableFrom(messageType)) {
          Preconditions.fail("Message classes must extend GeneratedMessageV3 or GeneratedMessageLite");
          return null;
        }
      }
      MessageInfo info = ((MessageInfoLookup) this.schemaFactory.infoLookup).messageInfoFor(messageType);
      ProtoSchema newSchema;
      // With bit 2 set, the message gets a set-style schema built from its default instance, and
      // bit 1 is not consulted at all.
      if ((info.flags & 2) == 2) {
        if (LiteMessage.class.isAssignableFrom(messageType)) {
          newSchema = new SetSchema(SchemaSupport.liteUnknownFields, ExtensionSupport.lite, info.defaultInstance);
        } else {
          UnknownFieldHandler unknownFields = SchemaSupport.proto2UnknownFields;
          ExtensionHandler extensions = ExtensionSupport.full;
          // The full extension handler can be null, and the full variants cannot be built without
          // it, so schema creation stops here.
          if (extensions == null) {
            Logger3.illegalState("Protobuf runtime is not correctly loaded.");
            return null;
          }
          newSchema = new SetSchema(unknownFields, extensions, info.defaultInstance);
        }
      } else {
        ProtoSyntax syntax;
        if (LiteMessage.class.isAssignableFrom(messageType)) {
          // Bit 1 chooses the syntax; for example, flags 1 gives PROTO2 with lite extensions,
          // while flags 0 gives PROTO3 with no extension handler.
          if ((info.flags & 1) == 1) {
            syntax = ProtoSyntax.PROTO2;
          } else {
            syntax = ProtoSyntax.PROTO3;
          }
          if (syntax == ProtoSyntax.PROTO2) {
            newSchema = FieldSchema.build(info, InstanceFactories.lite, RepeatedFieldAccessors.lite, SchemaSupport.liteUnknownFields, ExtensionSupport.lite, MapAccessors.lite);
          } else {
            newSchema = FieldSchema.build(info, InstanceFactories.lite, RepeatedFieldAccessors.lite, SchemaSupport.liteUnknownFields, null, MapAccessors.lite);
          }
        } else {
          if ((info.flags & 1) == 1) {
            syntax = ProtoSyntax.PROTO2;
          } else {
            syntax = ProtoSyntax.PROTO3;
          }
          if (syntax == ProtoSyntax.PROTO2) {
            InstanceFactory instanceFactory = InstanceFactories.full;
            RepeatedFieldAccess listAccess = RepeatedFieldAccessors.full;
            UnknownFieldHandler unknownFields = SchemaSupport.proto2UnknownFields;
            ExtensionHandler extensions = ExtensionSupport.full;
            if (extensions == null) {
              Logger3.illegalState("Protobuf runtime is not correctly loaded.");
              return null;
            }
            newSchema = FieldSchema.build(info, instanceFactory, listAccess, unknownFields, extensions, MapAccessors.full);
          } else {
            // Proto3 full messages use proto3UnknownFields instead of the proto2 handler used in
            // the branches above.
            newSchema = FieldSchema.build(info, InstanceFactories.full, RepeatedFieldAccessors.full, SchemaSupport.proto3UnknownFields, null, MapAccessors.full);
          }
        }
      }
      // If another thread stored a schema first, that one is returned and the schema built here is
      // discarded, so every caller gets the same instance.
      ProtoSchema existing = (ProtoSchema) this.schemaCache.putIfAbsent(messageType, newSchema);
      if (existing != null) {
        return existing;
      }
      return newSchema;
    }
    return schema;
  }
}
