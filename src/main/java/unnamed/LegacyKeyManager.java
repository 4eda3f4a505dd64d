package unnamed;

import com.google.crypto.tink.proto.KeyData.KeyMaterialType;

/** The legacy key-manager entry of a key type: its type URL, the primitive it makes and its kind of secret. */
public final class LegacyKeyManager {
    public final String typeUrl;
    public final Class primitiveClass;
    public final KeyMaterialType keyMaterialType;

    public LegacyKeyManager(String typeUrl, Class primitiveClass, KeyMaterialType keyMaterialType) {
        this.typeUrl = typeUrl;
        this.primitiveClass = primitiveClass;
        this.keyMaterialType = keyMaterialType;
    }
}
