package unnamed;

import com.google.crypto.tink.InsecureSecretKeyAccess;
import com.google.crypto.tink.util.Bytes;

/** An AES-CMAC key: tink's mac.AesCmacKey, which it wraps, as the fields the MAC code reads. */
public final class AesCmacKey {
    public final com.google.crypto.tink.mac.AesCmacKey key;
    public final Params params;
    public final KeyRecord keyMaterial;
    public final Bytes outputPrefix;

    public AesCmacKey(com.google.crypto.tink.mac.AesCmacKey key) {
        com.google.crypto.tink.mac.AesCmacParameters parameters = key.getParameters();
        this.key = key;
        this.params = new Params(parameters.getKeySizeBytes(), parameters.getCryptographicTagSizeBytes(),
                CmacVariant.valueOf(parameters.getVariant().toString()));
        this.keyMaterial = new KeyRecord(null, new KeyMaterial(key.getAesKey().toByteArray(InsecureSecretKeyAccess.get())));
        this.outputPrefix = key.getOutputPrefix();
    }

    /** Key and tag sizes in bytes, and how tags are prefixed. */
    public static final class Params {
        public final int keySize;
        public final int tagSize;
        public final CmacVariant outputPrefixType;

        public Params(int keySize, int tagSize, CmacVariant outputPrefixType) {
            this.keySize = keySize;
            this.tagSize = tagSize;
            this.outputPrefixType = outputPrefixType;
        }
    }
}
