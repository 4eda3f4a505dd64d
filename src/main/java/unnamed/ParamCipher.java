/*
 * Transforms input under an int mode and a per-call params byte array, raising the JCA exceptions
 * a Cipher call can throw, and reports the block size.
 */
package unnamed;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.ShortBufferException;

public interface ParamCipher {
    byte[] crypt(int mode, byte[] input, byte[] params) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, ShortBufferException;

    int getBlockSize();
}
