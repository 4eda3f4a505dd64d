package unnamed;

import com.google.crypto.tink.subtle.Random;

/** Creates a key from parameters; kind 13 makes an AES-CMAC PRF key of random bytes. */
public final class KeyCreator {
    public final int kind;

    public KeyCreator(int kind) {
        this.kind = kind;
    }

    public AesCmacPrfKey createKey(AesCmacParameters parameters) {
        return AesCmacPrfKey.create(parameters, new KeyRecord(null, new KeyMaterial(Random.randBytes(parameters.keySize))));
    }
}
