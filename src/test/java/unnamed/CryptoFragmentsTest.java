/*
 * Checks the package's crypto classes against known answers, against the same computation done by
 * JCE or BouncyCastle, and against tink's own types. cmacKey wraps a tink AES-CMAC key of a chosen
 * variant and id in the package's AesCmacKey; jce computes a reference MAC for comparison. Each
 * test covers one area: CMAC key creation and registries, truncated and prefixed MACs, AES-CTR,
 * ChaCha20 and XChaCha20 keystreams, AES-SIV serialization, the primitive registry builder, and
 * the AppUtils tables.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.crypto.tink.InsecureSecretKeyAccess;
import com.google.crypto.tink.mac.ChunkedMac;
import com.google.crypto.tink.mac.ChunkedMacComputation;
import com.google.crypto.tink.mac.HmacKey;
import com.google.crypto.tink.mac.HmacParameters;
import com.google.crypto.tink.proto.KeyTemplate;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.internal.ProtoParametersSerialization;
import com.google.crypto.tink.subtle.Hex;
import com.google.crypto.tink.subtle.XChaCha20Poly1305;
import com.google.crypto.tink.util.SecretBytes;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.Test;

/** g6-J1..J6 and g7-J5: the crypto fragments in package unnamed, against published vectors and JCE. */
public class CryptoFragmentsTest {
    // RFC 4493 (AES-CMAC) key and messages; RFC 8439 section 2.4.2 (ChaCha20) key and nonce.
    static final byte[] CMAC_KEY = Hex.decode("2b7e151628aed2a6abf7158809cf4f3c");
    /**
     * One full 16-byte block.
     */
    static final byte[] M16 = Hex.decode("6bc1bee22e409f96e93d7e117393172a");
    /**
     * 40 bytes is two and a half blocks, so its CMAC takes the path for an incomplete, padded last
     * block.
     */
    static final byte[] M40 = Hex.decode("6bc1bee22e409f96e93d7e117393172aae2d8a571e03ac9c9eb76fac45af8e5130c81c46a35ce411");

    /**
     * Key and tag are both fixed at 16 bytes; the caller picks variant and id, which tink's
     * builder requires to be null for NO_PREFIX and set for TINK or LEGACY.
     */
    static AesCmacKey cmacKey(com.google.crypto.tink.mac.AesCmacParameters.Variant variant, Integer id) throws Exception {
        return new AesCmacKey(com.google.crypto.tink.mac.AesCmacKey.builder()
                .setParameters(com.google.crypto.tink.mac.AesCmacParameters.builder().setKeySizeBytes(16)
                        .setTagSizeBytes(16).setVariant(variant).build())
                .setAesKeyBytes(SecretBytes.copyFrom(CMAC_KEY, InsecureSecretKeyAccess.get()))
                .setIdRequirement(id).build());
    }

    static byte[] jce(String algorithm, byte[] key, byte[] data) throws Exception {
        // AESCMAC comes from a fresh BouncyCastle provider instance and every other name, such as
        // HmacSHA512, from the installed providers; the algorithm name also serves as the key's
        // algorithm.
        Mac mac = algorithm.equals("AESCMAC") ? Mac.getInstance(algorithm, new BouncyCastleProvider()) : Mac.getInstance(algorithm);
        mac.init(new SecretKeySpec(key, algorithm));
        return mac.doFinal(data);
    }

    @Test
    public void g6J1_aesCmacKeyTypeMakesKeysPrimitivesAndNamedParameters() throws Exception {
        // create(32) describes 32-byte keys, so the created key's payload must be exactly 32 bytes
        // long.
        AesCmacParameters parameters = AesCmacParameters.create(32);
        AesCmacPrfKey prfKey = AesCmacRegistry.keyCreator.createKey(parameters);
        assertEquals(32, ((KeyMaterial) prfKey.keyRecord.payload).data.length);
        // createClient hands back the very parameters object the key was created from, not an
        // equal copy.
        assertSame(parameters, prfKey.createClient());
        // A 24-byte size is refused, and the message gives it in bits: 24 × 8 = 192.
        assertEquals("Invalid key size 192; only 128-bit and 256-bit are supported",
                assertThrows(InvalidAlgorithmParameterException.class, () -> AesCmacParameters.create(24)).getMessage());
        // A 16-byte key under 32-byte parameters fails the size check before any key is built.
        assertEquals("Key size mismatch", assertThrows(GeneralSecurityException.class,
                () -> AesCmacPrfKey.create(parameters, new KeyRecord(null, new KeyMaterial(new byte[16])))).getMessage());

        AesCmacKey key = cmacKey(com.google.crypto.tink.mac.AesCmacParameters.Variant.NO_PREFIX, null);
        // With NO_PREFIX and a 16-byte tag, the MAC is the plain CMAC of M16 with no prefix bytes.
        MessageAuthenticator mac = (MessageAuthenticator) AesCmacRegistry.macConstructor.constructor.apply(key);
        assertEquals("070a16b46b4d4144f79bdd9dd04a287c", Hex.encode(mac.computeMac(M16)));
        // The chunked computation takes M40 in two pieces, 13 then 27 bytes (13 + 27 = 40), split
        // inside the first block. It must give the same tag as one pass over the whole message.
        ChunkedMacComputation chunks = ((ChunkedMac) AesCmacRegistry.chunkedMacConstructor.constructor.apply(key)).createComputation();
        chunks.update(ByteBuffer.wrap(M40, 0, 13));
        chunks.update(ByteBuffer.wrap(M40, 13, 27));
        assertEquals("dfa66747de9ae63030ca32611497c827", Hex.encode(chunks.computeMac()));
        assertEquals(AesCmacKey.class, AesCmacRegistry.macConstructor.keyType);
        assertEquals("type.googleapis.com/google.crypto.tink.AesCmacKey", AesCmacRegistry.legacyKeyManager.typeUrl);
        assertEquals(MessageAuthenticator.class, AesCmacRegistry.legacyKeyManager.primitiveClass);

        // Two names are registered in one batch, then "AES_CMAC_PRF" again with equal 32-byte
        // parameters. That repeat is accepted; only a non-equal object under an existing name
        // fails, as the last assertion shows.
        Map<String, KeyHandle> named = new HashMap<>();
        named.put("AES256_CMAC_PRF", AesCmacParameters.create(32));
        named.put("AES_CMAC_PRF", AesCmacParameters.create(32));
        ParametersRegistry.INSTANCE.registerAll(named);
        ParametersRegistry.INSTANCE.register("AES_CMAC_PRF", AesCmacParameters.create(32));
        // Lookup must return parameters equal to the earlier ones; they need not be the same
        // object.
        assertEquals(parameters, ParametersRegistry.INSTANCE.parameters.get("AES256_CMAC_PRF"));
        assertEquals("Parameters object with name AES_CMAC_PRF already exists (AesCmac PRF Parameters (32-byte key)),"
                        + " cannot insert AesCmac PRF Parameters (16-byte key)",
                assertThrows(GeneralSecurityException.class,
                        () -> ParametersRegistry.INSTANCE.register("AES_CMAC_PRF", AesCmacParameters.create(16))).getMessage());
    }

    @Test
    public void g6J2_truncatedMacIsPrefixedStandardHmacOrCmac() throws Exception {
        byte[] hmacKey = Hex.decode("000819304d06603ce44daf5fc05ed62e689b1ee62bc7f7831c7e8cec6557a7c0");
        byte[] data = "truncated mac".getBytes(StandardCharsets.UTF_8);
        // The data with one zero byte appended; the LEGACY expectations below MAC this form
        // instead of the data itself.
        byte[] withZero = Arrays.copyOf(data, data.length + 1);
        // Wraps JCE HMAC-SHA512 and keeps the first 20 of its 64 output bytes.
        TruncatedMacPrimitive raw = new TruncatedMacPrimitive(new JceHmac("HMACSHA512", new SecretKeySpec(hmacKey, "HMAC")), 20);
        assertArrayEquals(Arrays.copyOf(jce("HmacSHA512", hmacKey, data), 20), raw.computeMac(data));
        // Nine bytes is one below the ten-byte minimum the constructor enforces.
        assertEquals("tag size too small, need at least 10 bytes", assertThrows(InvalidAlgorithmParameterException.class,
                () -> new TruncatedMacPrimitive(new JceHmac("HMACSHA256", new SecretKeySpec(hmacKey, "HMAC")), 9)).getMessage());

        HmacKeyProto legacyHmac = new HmacKeyProto(HmacKey.builder()
                .setParameters(HmacParameters.builder().setKeySizeBytes(32).setTagSizeBytes(16)
                        .setHashType(HmacParameters.HashType.SHA256).setVariant(HmacParameters.Variant.LEGACY).build())
                .setKeyBytes(SecretBytes.copyFrom(hmacKey, InsecureSecretKeyAccess.get())).setIdRequirement(0x01020304).build());
        // LEGACY with id 0x01020304 gives a zero byte, the four id bytes, then the first 16 bytes
        // of HMAC-SHA256 over data plus the trailing zero.
        assertEquals("0001020304" + Hex.encode(Arrays.copyOf(jce("HmacSHA256", hmacKey, withZero), 16)),
                Hex.encode(new TruncatedMacPrimitive(legacyHmac).computeMac(data)));

        // TINK gives prefix byte 01, the id, then the full CMAC of the data unchanged.
        assertEquals("0101020304" + Hex.encode(jce("AESCMAC", CMAC_KEY, data)), Hex.encode(new TruncatedMacPrimitive(
                cmacKey(com.google.crypto.tink.mac.AesCmacParameters.Variant.TINK, 0x01020304)).computeMac(data)));
        // LEGACY with id 0xff writes the id as four big-endian bytes after the zero byte, and MACs
        // the data with the zero appended.
        assertEquals("00000000ff" + Hex.encode(jce("AESCMAC", CMAC_KEY, withZero)), Hex.encode(new TruncatedMacPrimitive(
                cmacKey(com.google.crypto.tink.mac.AesCmacParameters.Variant.LEGACY, 0xff)).computeMac(data)));
    }

    @Test
    public void g6J3_aesCtrMatchesNistVectorAndJce() throws Exception {
        // NIST SP 800-38A F.5.1/F.5.2, first block.
        byte[] key = Hex.decode("2b7e151628aed2a6abf7158809cf4f3c");
        byte[] counter = Hex.decode("f0f1f2f3f4f5f6f7f8f9fafbfcfdfeff");
        // The 18-byte buffer is written from offset 2, which checks that crypt honours the output
        // offset; the first two bytes stay zero.
        byte[] out = new byte[18];
        new AesCtrCipher(16, key).crypt(M16, 0, 16, out, 2, counter, true);
        assertEquals("874d6191b620e3261bef6864990db6ce", Hex.encode(Arrays.copyOfRange(out, 2, 18)));

        byte[] key32 = Hex.decode("603deb1015ca71be2b73aef0857d77811f352c073b6108d72d9810a30914dff4");
        // With IV size 12, crypt reads only the first 12 bytes of the counter even though all 16
        // are passed below. JCE therefore gets those 12 bytes padded with four zero bytes as its
        // starting block.
        byte[] iv = Arrays.copyOf(counter, 12);
        AesCtrCipher cipher = new AesCtrCipher(12, key32);
        byte[] ciphertext = new byte[M40.length];
        cipher.crypt(M40, 0, M40.length, ciphertext, 0, counter, true);
        Cipher jce = Cipher.getInstance("AES/CTR/NoPadding");
        jce.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key32, "AES"), new IvParameterSpec(Arrays.copyOf(iv, 16)));
        assertArrayEquals(jce.doFinal(M40), ciphertext);
        byte[] back = new byte[M40.length];
        // Decryption with just the 12-byte IV must restore M40, which confirms the counter's last
        // four bytes were ignored on the way in.
        cipher.crypt(ciphertext, 0, ciphertext.length, back, 0, iv, false);
        assertArrayEquals(M40, back);

        // Sizes outside 12 to 16 are refused; both edges are tried, 11 and 17.
        assertEquals("invalid IV size", assertThrows(GeneralSecurityException.class, () -> new AesCtrCipher(11, key)).getMessage());
        assertEquals("invalid IV size", assertThrows(GeneralSecurityException.class, () -> new AesCtrCipher(17, key)).getMessage());
        // A 24-byte key is refused even though AES itself allows 192-bit keys.
        assertThrows(InvalidAlgorithmParameterException.class, () -> new AesCtrCipher(16, new byte[24]));
    }

    @Test
    public void g6J4_chaCha20AndXChaCha20KeystreamsAndHkdfIds() throws Exception {
        byte[] key = Hex.decode("000819304d06603ce44daf5fc05ed62e689b1ee62bc7f7831c7e8cec6557a7c0");
        byte[] plaintext = ("Ladies and Gentlemen of the class of '99: If I could offer you only one tip for the future,"
                + " sunscreen would be it.").getBytes(StandardCharsets.US_ASCII);
        String rfc8439 = "6e2e359a2568f98041ba0728dd0d6981e97e7aec1d4360c20a27afccfd9fae0bf91b65c5524733ab8f593dabcd62b357"
                + "1639d624e65152ab8f530c359f0861d807ca0dbf500d6a6156a38e088a22b65e52bc514d16ccf806818ce91ab77937365af9"
                + "0bbf74a35be6b40b8eedf2785e42874d";
        byte[] nonce = Hex.decode("000000000000004a00000000");
        ByteBuffer out = ByteBuffer.allocate(plaintext.length);
        // The second argument 1 starts the keystream at block 1, the block the expected output was
        // made with.
        new ChaCha20(key, 1).crypt(nonce, out, ByteBuffer.wrap(plaintext));
        assertEquals(rfc8439, Hex.encode(out.array()));
        ByteBuffer back = ByteBuffer.allocate(plaintext.length);
        // A fresh instance over the ciphertext XORs the same keystream back out and recovers the
        // plaintext; cryptChecked also checks the nonce length, as the failing case below shows.
        new ChaCha20(key, 1).cryptChecked(nonce, back, ByteBuffer.wrap(out.array()));
        assertArrayEquals(plaintext, back.array());

        // tink's XChaCha20-Poly1305 output is nonce, the XChaCha20 text from block 1, then the tag.
        byte[] sealed = new XChaCha20Poly1305(key).encrypt(plaintext, new byte[0]);
        ByteBuffer x = ByteBuffer.allocate(plaintext.length);
        // The first 24 bytes of tink's output are the nonce; the keystream from block 1 over the
        // plaintext must equal the bytes that follow it.
        new XChaCha20(key, 1).crypt(Arrays.copyOf(sealed, 24), x, ByteBuffer.wrap(plaintext));
        assertArrayEquals(Arrays.copyOfRange(sealed, 24, 24 + plaintext.length), x.array());

        // 31 bytes, one short of the required 32.
        assertEquals("The key length in bytes must be 32.",
                assertThrows(InvalidKeyException.class, () -> new ChaCha20(new byte[31], 0)).getMessage());
        // XChaCha20 refuses the 12-byte ChaCha20 nonce because it needs 24 bytes.
        assertEquals("The nonce length (in bytes) must be 24", assertThrows(GeneralSecurityException.class,
                () -> new XChaCha20(key, 0).cryptChecked(nonce, out, ByteBuffer.wrap(plaintext))).getMessage());
        // Each hash type prints as its name followed by a two-byte id in hex.
        assertEquals("HKDF_SHA256(0x0001) HKDF_SHA384(0x0002) HKDF_SHA512(0x0003)",
                HkdfHashType.Sha256 + " " + HkdfHashType.Sha384 + " " + HkdfHashType.Sha512);
    }

    @Test
    public void g6J5_aesSivSerializersAndOutputPrefixMapping() throws Exception {
        // NO_PREFIX is serialized as OutputPrefixType RAW, as checked below.
        ProtoParametersSerialization serialized =
                AesSivRegistry.parametersSerializer.converter.serializeParameters(new SivParameters(64, SivVariant.NO_PREFIX));
        KeyTemplate template = serialized.getKeyTemplate();
        // AesSivKeyFormat {key_size: 64} in protobuf wire format: field 1 varint 64.
        assertEquals("0840", Hex.encode(template.getValue().toByteArray()));
        assertEquals(OutputPrefixType.RAW, template.getOutputPrefixType());
        assertEquals(AesSivRegistry.parametersParser.typeUrl, template.getTypeUrl());
        // A LEGACY template parses to the CRUNCHY variant, so LEGACY and CRUNCHY land on the same
        // SivVariant.
        SivParameters legacy = AesSivRegistry.parametersParser.converter.parseParameters(ProtoParametersSerialization.create(
                template.toBuilder().setOutputPrefixType(OutputPrefixType.LEGACY).build()));
        assertEquals(64, legacy.keySize);
        assertEquals(SivVariant.CRUNCHY, legacy.variant);
        // UNKNOWN_PREFIX has no mapping; the message shows the lookup came back null.
        assertEquals("Unable to parse OutputPrefixType: null", assertThrows(GeneralSecurityException.class,
                () -> AesSivRegistry.parametersParser.converter.parseParameters(ProtoParametersSerialization.create(
                        template.toBuilder().setOutputPrefixType(OutputPrefixType.UNKNOWN_PREFIX).build()))).getMessage());

        byte[] keyBytes = new byte[64];
        Arrays.fill(keyBytes, (byte) 7);
        // TINK variant with id 42; parsing the result must give back the key bytes, the variant
        // and the id.
        ProtoKeySerialization key = AesSivRegistry.keySerializer.converter
                .serializeKey(new SivKey(new SivParameters(64, SivVariant.TINK), keyBytes, 42));
        // AesSivKey {key_value: 64 bytes}: field 2, length 64.
        assertEquals("1240" + Hex.encode(keyBytes), Hex.encode(key.getValue().toByteArray()));
        assertEquals(OutputPrefixType.TINK, key.getOutputPrefixType());
        SivKey parsed = AesSivRegistry.keyParser.converter.parseKey(key);
        assertArrayEquals(keyBytes, parsed.keyBytes);
        assertEquals(SivVariant.TINK, parsed.parameters.variant);
        assertEquals(Integer.valueOf(42), parsed.idRequirement);

        assertEquals(KeyOutputPrefix.CRUNCHY, AesSivRegistry.outputPrefixTypeMap.get(SivVariant.CRUNCHY));
        // The switch table assigns LEGACY case number 3.
        assertEquals(3, OutputPrefixTypeMapping.$SwitchMap$unnamed$KeyOutputPrefix[KeyOutputPrefix.LEGACY.ordinal()]);
    }

    @Test
    public void g6J6_primitiveRegistryBuilderKeyInfoAndAlwaysEqualKey() throws Exception {
        PrimitiveRegistryBuilder builder = new PrimitiveRegistryBuilder();
        builder.registerConstructor(AesCmacRegistry.macConstructor);
        // Registering the same constructor object a second time is accepted; only a non-equal
        // constructor for an existing key-and-primitive pair fails.
        builder.registerConstructor(AesCmacRegistry.macConstructor);
        builder.putMapping(KeyStatus.ENABLED, "enabled");
        assertEquals("Attempt to register non-equal PrimitiveConstructor object for already existing object of type:"
                        + " AesCmacKey with primitive type: MessageAuthenticator",
                assertThrows(GeneralSecurityException.class, () -> builder.registerConstructor(new PrimitiveConstructor(
                        AesCmacKey.class, MessageAuthenticator.class, new MacFactory(12)))).getMessage());
        // A null constructor is refused with NullPointerException rather than stored.
        assertThrows(NullPointerException.class, () -> builder.registerConstructor(null));
        BidirectionalMap built = builder.build();
        // forward is keyed by the key class and primitive class pair, and reverse maps the string
        // back to its KeyStatus.
        assertSame(AesCmacRegistry.macConstructor,
                built.forward.get(new PrimitiveConstructorKey(AesCmacKey.class, MessageAuthenticator.class)));
        assertEquals(KeyStatus.ENABLED, built.reverse.get("enabled"));
        // The copy starts from built's entries. Adding the chunked constructor to it gives 3
        // forward entries while built still has 2, so the copy does not write through.
        PrimitiveRegistryBuilder copy = new PrimitiveRegistryBuilder(built);
        copy.registerConstructor(AesCmacRegistry.chunkedMacConstructor);
        assertEquals(3, copy.build().forward.size());
        assertEquals(2, built.forward.size());

        KeyInfo info = new KeyInfo(KeyStatus.ENABLED, 7, "type.googleapis.com/google.crypto.tink.AesSivKey", "TINK");
        assertEquals("(status=ENABLED, keyId=7, keyType='type.googleapis.com/google.crypto.tink.AesSivKey', keyPrefix='TINK')",
                info.toString());
        // Equality covers all four fields; the next line changes only the status and is unequal.
        assertEquals(info, new KeyInfo(KeyStatus.ENABLED, 7, info.keyType, "TINK"));
        assertNotEquals(info, new KeyInfo(KeyStatus.DISABLED, 7, info.keyType, "TINK"));
        // Any two AlwaysEqualKey instances are equal and share a hash code, but never equal an
        // object of another type.
        assertEquals(new AlwaysEqualKey(), new AlwaysEqualKey());
        assertEquals(new AlwaysEqualKey().hashCode(), new AlwaysEqualKey().hashCode());
        assertNotEquals(new AlwaysEqualKey(), info);
    }

    @Test
    public void g7J5_appUtilsTablesLoadAndMapOutputPrefixes() throws Exception {
        // The feature table holds 26 entries.
        assertEquals(26, AppUtils.ALL_FEATURES.length);
        assertEquals("auth_api_credentials_sign_out", AppUtils.AUTH_API_CREDENTIALS_SIGN_OUT.getName());
        assertEquals(XChaCha20Poly1305Parameters.class, AppUtils.PARAMETERS_SERIALIZER.parametersClass);
        assertEquals("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key", AppUtils.KEY_PARSER.typeUrl);
        // TINK maps to q, and both CRUNCHY and LEGACY map to r. Because of that, the reverse
        // lookup of r can give only one of them, CRUNCHY.
        assertEquals(XChaCha20Poly1305Variant.q, AppUtils.toOutputPrefix(KeyOutputPrefix.TINK));
        assertEquals(XChaCha20Poly1305Variant.r, AppUtils.toOutputPrefix(KeyOutputPrefix.CRUNCHY));
        assertEquals(XChaCha20Poly1305Variant.r, AppUtils.toOutputPrefix(KeyOutputPrefix.LEGACY));
        assertEquals(XChaCha20Poly1305Variant.s, AppUtils.toOutputPrefix(KeyOutputPrefix.RAW));
        assertEquals(KeyOutputPrefix.CRUNCHY, AppUtils.toOutputPrefixType(XChaCha20Poly1305Variant.r));
    }
}
