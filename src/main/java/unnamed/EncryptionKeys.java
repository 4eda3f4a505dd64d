/*
 * Sets up and uses the key that seals stored values. The constructor makes sure an RSA key pair
 * exists in the AndroidKeyStore. It then either unwraps the saved AES storage key with the private
 * key or, when none is saved, generates a 256-bit AES key and saves it wrapped with the public
 * key. encrypt and decrypt use that key with AES-GCM and a fresh 12-byte IV that sits before the
 * ciphertext.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The secure storage's ciphers: values are sealed with AES-GCM under a storage key; that key is
 * kept wrapped with an RSA key pair of the AndroidKeyStore, in the preferences file
 * "FlutterSecureKeyStorage".
 */
public final class EncryptionKeys {
    public enum KeyAlgorithm { RSA_ECB_PKCS1Padding }

    public enum StorageAlgorithm { AES_GCM_NoPadding }

    private static final String KEY_ALIAS = "flutter_secure_storage_rsa_key";
    private static final String WRAPPED_KEY = "storageKey";
    private static final int IV_LENGTH = 12;

    public final KeyAlgorithm keyAlgorithm = KeyAlgorithm.RSA_ECB_PKCS1Padding;
    public final StorageAlgorithm storageAlgorithm = StorageAlgorithm.AES_GCM_NoPadding;
    public final SecretKey storageKey;

    public EncryptionKeys(Context context) throws GeneralSecurityException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        try {
            // The keystore must be loaded before it can be queried; the IOException is rethrown as
            // a GeneralSecurityException so callers handle one type.
            keyStore.load(null);
        } catch (java.io.IOException e) {
            throw new GeneralSecurityException(e);
        }
        // The pair is created only once; later runs reuse it, so the saved wrapped key can still
        // be opened.
        if (!keyStore.containsAlias(KEY_ALIAS)) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");
            generator.initialize(new KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                    .setKeySize(2048)
                    .build());
            generator.generateKeyPair();
        }
        Certificate certificate = keyStore.getCertificate(KEY_ALIAS);
        PrivateKey privateKey = (PrivateKey) keyStore.getKey(KEY_ALIAS, null);
        SharedPreferences keyPrefs = context.getSharedPreferences("FlutterSecureKeyStorage", Context.MODE_PRIVATE);
        // Null means no storage key has been saved yet, so a new one is generated below.
        String wrapped = keyPrefs.getString(WRAPPED_KEY, null);
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        if (wrapped != null) {
            rsa.init(Cipher.UNWRAP_MODE, privateKey);
            this.storageKey = (SecretKey) rsa.unwrap(Base64.decode(wrapped, Base64.DEFAULT), "AES", Cipher.SECRET_KEY);
        } else {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            keyGenerator.init(256);
            this.storageKey = new SecretKeySpec(keyGenerator.generateKey().getEncoded(), "AES");
            rsa.init(Cipher.WRAP_MODE, certificate.getPublicKey());
            // apply writes to disk in the background; the key in memory is usable at once either
            // way.
            keyPrefs.edit().putString(WRAPPED_KEY, Base64.encodeToString(rsa.wrap(storageKey), Base64.DEFAULT)).apply();
        }
    }

    /** The IV followed by the sealed bytes. */
    public byte[] encrypt(byte[] plain) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        // Each call gets a new random IV, because reusing an IV with the same GCM key breaks its
        // security.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // 128 is the tag length in bits; doFinal appends that 16-byte tag to the ciphertext.
        cipher.init(Cipher.ENCRYPT_MODE, storageKey, new GCMParameterSpec(128, iv));
        byte[] sealed = cipher.doFinal(plain);
        // For example, 5 plain bytes seal to 5+16=21 bytes, so the output is 12+21=33 bytes.
        return ByteBuffer.allocate(IV_LENGTH + sealed.length).put(iv).put(sealed).array();
    }

    public byte[] decrypt(byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The first 12 bytes are taken as the IV; the rest, tag included, is checked and opened,
        // and a tag mismatch makes doFinal throw.
        cipher.init(Cipher.DECRYPT_MODE, storageKey, new GCMParameterSpec(128, data, 0, IV_LENGTH));
        return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
    }
}
