/*
 * Encrypts or decrypts byte ranges with AES in counter mode, using a per-thread Cipher from
 * CIPHER_POOL with a key and IV size fixed at construction. The constructor refuses to build when
 * the BoringCrypto requirement is unavailable or the IV size is out of range. Each crypt call
 * re-initialises the pooled cipher with a block-sized IV and checks that the output length equals
 * the input length.
 */
package unnamed;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCtrCipher {
	public static final CipherThreadLocal CIPHER_POOL = new CipherThreadLocal(14);

	public static final CryptoRequirement BORINGCRYPTO_REQUIREMENT = CryptoRequirement.ALGORITHM_REQUIRES_BORINGCRYPTO;

	public final SecretKeySpec keySpec;
	public final int blockSize;
	public final int ivSize;

	public AesCtrCipher(int ivSize, byte[] secretKey) {
		if (!BORINGCRYPTO_REQUIREMENT.isAvailable()) {
			SecurityErrors.raise("Can not use AES-CTR in FIPS-mode, as BoringCrypto module is not available.");
			throw null;
		} else {
			ErrorUtils.checkKeyLength(secretKey.length);
			this.keySpec = new SecretKeySpec(secretKey, "AES");
			this.blockSize = CIPHER_POOL.get().getBlockSize();
			// The IV may be 12 bytes up to the cipher's block size, so with a 16-byte block sizes
			// 12 through 16 are accepted.
			if (ivSize >= 12 && ivSize <= this.blockSize) {
				this.ivSize = ivSize;
			} else {
				SecurityErrors.raise("invalid IV size");
				throw null;
			}
		}
	}

	public final void crypt(byte[] inputData, int inputOffset, int inputLength, byte[] outputData, int outputOffset, byte[] inputIv, boolean encrypt)
			throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, ShortBufferException {
		Cipher cipher = CIPHER_POOL.get();
		// Only the first ivSize bytes of inputIv are used: with ivSize 12 and a 16-byte block, the
		// last 4 counter bytes start at zero.
		byte[] iv = new byte[this.blockSize];
		System.arraycopy(inputIv, 0, iv, 0, this.ivSize);
		IvParameterSpec ivSpec = new IvParameterSpec(iv);
		if (encrypt) {
			cipher.init(Cipher.ENCRYPT_MODE, this.keySpec, ivSpec);
		} else {
			cipher.init(Cipher.DECRYPT_MODE, this.keySpec, ivSpec);
		}

		int outputLength = cipher.doFinal(inputData, inputOffset, inputLength, outputData, outputOffset);
		if (outputLength != inputLength) {
			SecurityErrors.raise("stored output's length does not match input's length");
		}
	}
}
