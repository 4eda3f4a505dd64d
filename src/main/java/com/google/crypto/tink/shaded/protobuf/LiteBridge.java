/*
 * Exposes the shaded protobuf runtime's package-private schema machinery through public static
 * factories and an instance wrapper. The lite or full helpers from instances, lists, maps,
 * extensions and unknownFields go into messageSchema or messageSetSchema. Their result is wrapped
 * in a LiteBridge to merge and freeze messages.
 */
package com.google.crypto.tink.shaded.protobuf;

import unnamed.ProtoSchema;

/**
 * Hands the project's protobuf-lite classes (package unnamed) on to this runtime's members that
 * are package-private. An instance is the schema of one message type.
 */
public class LiteBridge implements ProtoSchema {
    private final Schema schema;

    public LiteBridge(Object schema) {
        // Throws ClassCastException unless given a Schema, such as a result of messageSchema or
        // messageSetSchema.
        this.schema = (Schema) schema;
    }

    /** Merges the fields set in src into dst. */
    public final void mergeFrom(Object dst, Object src) {
        schema.mergeFrom(dst, src);
    }

    /** Makes message immutable. */
    public final void makeImmutable(Object message) {
        schema.makeImmutable(message);
    }

    /**
     * The Object parameters are cast to their schema types, so they must come from the matching
     * factories below. info and objects are handed to RawMessageInfo together with the default
     * instance.
     */
    public static Object messageSchema(MessageLite defaultInstance, String info, Object[] objects, Object instances,
            Object lists, Object unknownFields, Object extensions, Object maps) {
        return MessageSchema.newSchemaForRawMessageInfo(new RawMessageInfo(defaultInstance, info, objects),
                (NewInstanceSchema) instances, (ListFieldSchema) lists, (UnknownFieldSchema) unknownFields,
                (ExtensionSchema) extensions, (MapFieldSchema) maps);
    }

    public static Object messageSetSchema(Object unknownFields, Object extensions, MessageLite defaultInstance) {
        return MessageSetSchema.newSchema((UnknownFieldSchema) unknownFields, (ExtensionSchema) extensions, defaultInstance);
    }

    /**
     * Each of these factories returns the lite variant when lite is true and the full one
     * otherwise; pass the same flag to all of them for one schema.
     */
    public static Object instances(boolean lite) {
        return lite ? NewInstanceSchemas.lite() : NewInstanceSchemas.full();
    }

    public static Object lists(boolean lite) {
        return lite ? ListFieldSchema.lite() : ListFieldSchema.full();
    }

    public static Object maps(boolean lite) {
        return lite ? MapFieldSchemas.lite() : MapFieldSchemas.full();
    }

    public static Object extensions(boolean lite) {
        return lite ? ExtensionSchemas.lite() : ExtensionSchemas.full();
    }

    public static Object unknownFields(boolean lite) {
        return lite ? SchemaUtil.unknownFieldSetLiteSchema() : SchemaUtil.unknownFieldSetFullSchema();
    }

    /** The full runtime's message base class, null in this lite runtime. */
    public static Class generatedMessageClass() {
        try {
            // The class is looked up by name, so this method still runs when that class is absent
            // and answers null instead.
            return Class.forName("com.google.crypto.tink.shaded.protobuf.GeneratedMessageV3");
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static GeneratedMessageLite defaultInstance(Class type) {
        return GeneratedMessageLite.getDefaultInstance(type);
    }

    public static boolean isMutable(GeneratedMessageLite message) {
        return message.isMutable();
    }

    public static void markImmutable(GeneratedMessageLite message) {
        message.markImmutable();
    }

    public static GeneratedMessageLite parsePartialFrom(GeneratedMessageLite defaultInstance, CodedInputStream input,
            ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        // Forwards to the runtime's partial parse with the given default instance, input and
        // extension registry.
        return GeneratedMessageLite.parsePartialFrom(defaultInstance, input, registry);
    }
}
