package unnamed;

import com.google.crypto.tink.prf.Prf;
import com.google.crypto.tink.subtle.PrfAesCmac;

import java.security.GeneralSecurityException;

/** Primitives of key objects. */
public final class PrimitiveSupport {
    /** The AES-CMAC PRF (RFC 4493, by tink's PrfAesCmac) of an AES-CMAC PRF key. */
    public static MacCore toPrimitive(AesCmacPrfKey key) {
        try {
            Prf prf = new PrfAesCmac(((KeyMaterial) key.keyRecord.payload).getBytes());
            return (length, data) -> {
                try {
                    return prf.compute(data, length);
                } catch (GeneralSecurityException e) {
                    throw SecurityErrors.rethrow(e);
                }
            };
        } catch (GeneralSecurityException e) {
            throw SecurityErrors.rethrow(e);
        }
    }
}
