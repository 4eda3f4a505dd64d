/*
 * Pairs AES-CMAC parameters with a key record; create admits the pair only when keySize equals the
 * key material's byte length, the constructor checks nothing, and createClient returns the
 * parameters object itself.
 */
package unnamed;

public final class AesCmacPrfKey extends AppUtils {
    public final AesCmacParameters params;
    public final KeyRecord keyRecord;

    public AesCmacPrfKey(AesCmacParameters params, KeyRecord keyRecord) {
        this.params = params;
        this.keyRecord = keyRecord;
    }

    public static AesCmacPrfKey create(AesCmacParameters params, KeyRecord keyRecord) {
        if (params.keySize == ((KeyMaterial) keyRecord.payload).data.length) {
            return new AesCmacPrfKey(params, keyRecord);
        }
        // Mismatch example: keySize 32 with 16 material bytes.
        SecurityErrors.raise("Key size mismatch");
        return null;
    }

    @Override
    public final Integer getDefaultId() {
        return null;
    }

    @Override
    public final KeyHandle createClient() {
        return params;
    }
}
