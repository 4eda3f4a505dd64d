/*
 * Computes HMAC tags through tink's PrfHmacJce, cut to the requested length. A checked
 * GeneralSecurityException from construction or computing goes to SecurityErrors.rethrow, and
 * whatever it returns is thrown unchecked.
 */
package unnamed;

import com.google.crypto.tink.prf.Prf;
import com.google.crypto.tink.subtle.PrfHmacJce;

import java.security.GeneralSecurityException;

import javax.crypto.spec.SecretKeySpec;

/** HMAC over JCE, by tink's PrfHmacJce. */
public final class JceHmac implements MacCore {
    public final Prf prf;

    public JceHmac(String algorithm, SecretKeySpec key) {
        try {
            this.prf = new PrfHmacJce(algorithm, key);
        } catch (GeneralSecurityException e) {
            throw SecurityErrors.rethrow(e);
        }
    }

    @Override
    public byte[] computeTruncated(int length, byte[] data) {
        try {
            // The prf produces the full HMAC and returns its first length bytes.
            return prf.compute(data, length);
        } catch (GeneralSecurityException e) {
            throw SecurityErrors.rethrow(e);
        }
    }
}
