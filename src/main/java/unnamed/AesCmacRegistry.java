/*
 * Keeps static singletons for the AesCmac key type: a key creator, two primitive constructors that
 * each accept an AesCmacKey and yield a ChunkedMac or a MessageAuthenticator, and a legacy key
 * manager for symmetric key material. The static block sets both constructors, calls
 * TinkRegistry.ensureInitialized, and only then builds the legacy key manager.
 */
package unnamed;

import com.google.crypto.tink.mac.ChunkedMac;
import com.google.crypto.tink.proto.KeyData.KeyMaterialType;

/**
 * Static wiring for the AesCmac key type.
 */
public abstract class AesCmacRegistry {
    public static final KeyCreator keyCreator = new KeyCreator(13);

    public static final PrimitiveConstructor chunkedMacConstructor;

    public static final PrimitiveConstructor macConstructor;

    public static final LegacyKeyManager legacyKeyManager;

    static {
        // Two constructors build ChunkedMac and MessageAuthenticator primitives from an AesCmacKey.
        chunkedMacConstructor = new PrimitiveConstructor(AesCmacKey.class, ChunkedMac.class, new ChunkedMacFactory(13));
        macConstructor = new PrimitiveConstructor(AesCmacKey.class, MessageAuthenticator.class, new MacFactory(12));
        TinkRegistry.ensureInitialized();
        legacyKeyManager = new LegacyKeyManager("type.googleapis.com/google.crypto.tink.AesCmacKey", MessageAuthenticator.class, KeyMaterialType.SYMMETRIC);
    }
}
