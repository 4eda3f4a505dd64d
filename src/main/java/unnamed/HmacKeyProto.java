package unnamed;

import com.google.crypto.tink.InsecureSecretKeyAccess;
import com.google.crypto.tink.mac.HmacKey;
import com.google.crypto.tink.mac.HmacParameters;
import com.google.crypto.tink.util.Bytes;

/** An HMAC key: tink's mac.HmacKey as the fields the MAC code reads. */
public final class HmacKeyProto {
    public final Params params;
    public final Secret keyMaterial;
    public final Bytes outputPrefix;

    public HmacKeyProto(HmacKey key) {
        HmacParameters parameters = key.getParameters();
        this.params = new Params(parameters.getHashType(), parameters.getCryptographicTagSizeBytes(),
                HmacVariant.valueOf(parameters.getVariant().toString()));
        this.keyMaterial = new Secret(new KeyMaterial(key.getKeyBytes().toByteArray(InsecureSecretKeyAccess.get())));
        this.outputPrefix = key.getOutputPrefix();
    }

    /** The hash (its name, such as SHA256), the tag size in bytes and how tags are prefixed. */
    public static final class Params {
        public final HmacParameters.HashType hashType;
        public final int tagSize;
        public final HmacVariant outputPrefixType;

        public Params(HmacParameters.HashType hashType, int tagSize, HmacVariant outputPrefixType) {
            this.hashType = hashType;
            this.tagSize = tagSize;
            this.outputPrefixType = outputPrefixType;
        }
    }

    /** The secret key bytes. */
    public static final class Secret {
        public final KeyMaterial value;

        public Secret(KeyMaterial value) {
            this.value = value;
        }
    }
}
