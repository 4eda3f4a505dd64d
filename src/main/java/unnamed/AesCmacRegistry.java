package unnamed;

/**
 * Static wiring for the AesCmac key type.
 */
public abstract class AesCmacRegistry {
    public static final KeyCreator parametersConverter = new KeyCreator(13);

    public static final PrimitiveConstructor aesCmacKeyManager;

    public static final PrimitiveConstructor aesCmacKeyParser;

    public static final LegacyKeyManager aesCmacKeyTemplate;

    static {
        // Two constructors build ChunkedMac and MessageAuthenticator primitives from an AesCmacKey.
        aesCmacKeyManager = new PrimitiveConstructor(AesCmacKey.class, ChunkedMac.class, new ChunkedMacFactory(13));
        aesCmacKeyParser = new PrimitiveConstructor(AesCmacKey.class, MessageAuthenticator.class, new MacFactory(12));
        KeyMaterialType keyMaterialType = KeyMaterialType.SYMMETRIC;
        // The registry is initialized before the legacy manager for this type URL is created.
        TinkRegistry.ensureInitialized();
        aesCmacKeyTemplate = new LegacyKeyManager("type.googleapis.com/google.crypto.tink.AesCmacKey", MessageAuthenticator.class, keyMaterialType);
    }
}
