/*
 * Defines three constants for the SHA-256, SHA-384 and SHA-512 HKDF variants, each giving the base
 * constructor a label and a code.
 */
package unnamed;

public final class HkdfHashType extends StreamCipher {
    public static final HkdfHashType Sha256 = new HkdfHashType("HKDF_SHA256", 1);
    public static final HkdfHashType Sha384 = new HkdfHashType("HKDF_SHA384", 2);
    public static final HkdfHashType Sha512 = new HkdfHashType("HKDF_SHA512", 3);

    public HkdfHashType(String name, int value) {
        super(name, value);
    }
}
