/*
 * Interface of a MAC primitive: computeMac returns the tag of the given bytes.
 */
package unnamed;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.ShortBufferException;

/** A MAC primitive: the tag of some data. */
public interface MessageAuthenticator {
    /**
     * Declares the JCA checked exceptions, so an implementation can use Cipher or Mac directly and
     * let key, algorithm, padding and buffer failures reach the caller.
     */
    byte[] computeMac(byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, ShortBufferException;
}
