/*
 * Converts AES-SIV parameters and keys to and from Tink proto serializations. Parameters travel as
 * a KeyTemplate whose value is an AesSivKeyFormat holding the key size. Keys travel as an
 * AesSivKey holding the raw key bytes. The variant maps to an OutputPrefixType through
 * AesSivRegistry's table, and back by matching enum names. Each parse first checks the type URL
 * and turns proto decode failures into GeneralSecurityException.
 */
package unnamed;

import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.internal.ProtoParametersSerialization;
import com.google.crypto.tink.proto.AesSivKey;
import com.google.crypto.tink.proto.AesSivKeyFormat;
import com.google.crypto.tink.proto.KeyData;
import com.google.crypto.tink.proto.KeyTemplate;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Arrays;

/**
 * AES-SIV parameters and keys to and from their proto serializations (AesSivKeyFormat, AesSivKey
 * messages); the registry entries of AesSivRegistry hold one each, kind telling which.
 */
public class SivProtoConverter {
    public static final String TYPE_URL = "type.googleapis.com/google.crypto.tink.AesSivKey";
    public final int kind;

    public SivProtoConverter(int kind) {
        this.kind = kind;
    }

    public ProtoParametersSerialization serializeParameters(SivParameters parameters) {
        return ProtoParametersSerialization.create(KeyTemplate.newBuilder()
                .setTypeUrl(TYPE_URL)
                .setValue(AesSivKeyFormat.newBuilder().setKeySize(parameters.keySize).build().toByteString())
                .setOutputPrefixType(toProto(parameters.variant))
                .build());
    }

    /**
     * Rejects a template for any other key type before trying to decode its value.
     */
    public SivParameters parseParameters(ProtoParametersSerialization serialization) throws GeneralSecurityException {
        KeyTemplate template = serialization.getKeyTemplate();
        checkTypeUrl(template.getTypeUrl());
        try {
            AesSivKeyFormat format = AesSivKeyFormat.parseFrom(template.getValue(), ExtensionRegistryLite.getEmptyRegistry());
            // The key size comes from the format as stored; it is not range-checked here.
            return new SivParameters(format.getKeySize(), toVariant(template.getOutputPrefixType()));
        } catch (IOException e) {
            throw new GeneralSecurityException("Bad AES-SIV key format", e);
        }
    }

    public ProtoKeySerialization serializeKey(SivKey key) throws GeneralSecurityException {
        return ProtoKeySerialization.create(TYPE_URL,
                AesSivKey.newBuilder().setKeyValue(ByteString.copyFrom(key.keyBytes)).build().toByteString(),
                KeyData.KeyMaterialType.SYMMETRIC, toProto(key.parameters.variant), key.idRequirement);
    }

    public SivKey parseKey(ProtoKeySerialization serialization) throws GeneralSecurityException {
        checkTypeUrl(serialization.getTypeUrl());
        try {
            AesSivKey key = AesSivKey.parseFrom(serialization.getValue(), ExtensionRegistryLite.getEmptyRegistry());
            // The key size is taken from the stored bytes rather than from a format: a 64-byte key
            // value yields SivParameters with keySize 64.
            return new SivKey(new SivParameters(key.getKeyValue().size(), toVariant(serialization.getOutputPrefixType())),
                    key.getKeyValue().toByteArray(), serialization.getIdRequirementOrNull());
        } catch (IOException e) {
            throw new GeneralSecurityException("Bad AES-SIV key", e);
        }
    }

    static OutputPrefixType toProto(SivVariant variant) {
        // Looks up the registry's KeyOutputPrefix for the variant, then takes the proto enum
        // constant of the same name. A variant missing from the map throws NullPointerException.
        return OutputPrefixType.valueOf(((KeyOutputPrefix) AesSivRegistry.outputPrefixTypeMap.get(variant)).name());
    }

    static SivVariant toVariant(OutputPrefixType type) throws GeneralSecurityException {
        // Finds the KeyOutputPrefix whose name equals the proto type's name; when none matches,
        // null is handed to AesSivRegistry.toVariant.
        return AesSivRegistry.toVariant(Arrays.stream(KeyOutputPrefix.values())
                .filter(prefix -> prefix.name().equals(type.name())).findFirst().orElse(null));
    }

    /**
     * An exact string comparison, so a null URL or any other key type fails.
     */
    static void checkTypeUrl(String typeUrl) throws GeneralSecurityException {
        if (!TYPE_URL.equals(typeUrl)) {
            throw new GeneralSecurityException("Not an AES-SIV type URL: " + typeUrl);
        }
    }
}
