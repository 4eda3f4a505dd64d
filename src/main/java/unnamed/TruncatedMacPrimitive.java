/*
 * Produces authentication tags: the MAC of the input truncated to tagSize bytes, with outputPrefix
 * placed in front. One constructor takes an HMAC engine and size directly, with empty prefix and
 * suffix. The other two build the engine from an HMAC or AES-CMAC key and take the tag size and
 * prefix from that key. For the LEGACY prefix type a one-byte suffix is appended to the data
 * before the MAC is computed. computeMac is the only operation and uses the state fixed at
 * construction.
 */
package unnamed;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.SecretKeySpec;

public final class TruncatedMacPrimitive implements MessageAuthenticator {
    /**
     * The single zero byte appended to the data in legacy mode; each instance keeps its own copy.
     */
    public static final byte[] LEGACY_SUFFIX = {0};
    public final MacCore mac;
    public final byte[] outputPrefix;
    public final int tagSize;
    public final byte[] suffix;

    public TruncatedMacPrimitive(JceHmac macCore, int size) throws InvalidAlgorithmParameterException {
        this.outputPrefix = new byte[0];
        this.suffix = new byte[0];
        this.mac = macCore;
        this.tagSize = size;
        // Sizes below 10 bytes are rejected before the engine is used.
        if (size < 10) {
            throw new InvalidAlgorithmParameterException("tag size too small, need at least 10 bytes");
        }
        // The result of this MAC over empty input is discarded; any exception it throws escapes
        // the constructor.
        macCore.computeTruncated(size, new byte[0]);
    }

    public final byte[] computeMac(byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, ShortBufferException {
        // Example: with the legacy suffix and data {1, 2}, the MAC runs over {1, 2, 0}, is
        // truncated to tagSize, and gets outputPrefix in front.
        if (this.suffix.length > 0) {
            return BlockXorUtils.concatBytes(this.outputPrefix,
                this.mac.computeTruncated(this.tagSize, BlockXorUtils.concatBytes(data, this.suffix)));
        }
        return BlockXorUtils.concatBytes(this.outputPrefix, this.mac.computeTruncated(this.tagSize, data));
    }

    public TruncatedMacPrimitive(HmacKeyProto key) {
        // The JCE algorithm name is "HMAC" followed by the key's hash type.
        this.mac = new JceHmac("HMAC" + key.params.hashType,
            new SecretKeySpec(key.keyMaterial.value.getBytes(), "HMAC"));
        this.tagSize = key.params.tagSize;
        this.outputPrefix = key.outputPrefix.toByteArray();
        if (key.params.outputPrefixType.equals(HmacVariant.LEGACY)) {
            this.suffix = Arrays.copyOf(LEGACY_SUFFIX, LEGACY_SUFFIX.length);
        } else {
            this.suffix = new byte[0];
        }
    }

    public TruncatedMacPrimitive(AesCmacKey key) {
        // The CMAC engine is built from a key of the given size and the same key material.
        this.mac = PrimitiveSupport.toPrimitive(AesCmacPrfKey.create(AesCmacParameters.create(key.params.keySize), key.keyMaterial));
        this.tagSize = key.params.tagSize;
        this.outputPrefix = key.outputPrefix.toByteArray();
        if (key.params.outputPrefixType.equals(CmacVariant.LEGACY)) {
            this.suffix = Arrays.copyOf(LEGACY_SUFFIX, LEGACY_SUFFIX.length);
        } else {
            this.suffix = new byte[0];
        }
    }
}
