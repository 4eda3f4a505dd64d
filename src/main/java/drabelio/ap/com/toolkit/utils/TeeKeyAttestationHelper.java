package drabelio.ap.com.toolkit.utils;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.spec.ECGenParameterSpec;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.StrongBoxCompat;

/**
 * TEE Key Attestation Helper
 *
 * 使用 Android KeyStore 生成密钥对并获取 Key Attestation 证书链。
 *
 * 支持 securityLevel:
 * - 0: Software (软件密钥，不安全)
 * - 1: TEE (可信执行环境，安全)
 * - 2: StrongBox (安全芯片，最安全)
 *
 * 尝试策略:
 * 1. 首先尝试 StrongBox（API 28+）
 * 2. 如果 StrongBox 失败，降级到 TEE
 * 3. 最后尝试仅使用 SHA-256 的 TEE
 *
 * 传入回调时，耗时操作（密钥生成和证书链获取）在后台线程执行，避免 ANR。
 */
public class TeeKeyAttestationHelper {

    private static final String TAG = "TeeKeyAttestation";
    private static final String KEYSTORE_PROVIDER = "AndroidKeyStore";
    private static final String KEY_ALIAS_PREFIX = "drabelio_attestation_";
    private static final int CHALLENGE_SIZE_BYTES = 32;

    /**
     * 安全级别枚举（匹配 TEE 侧的 securityLevel）
     */
    public enum SecurityLevel {
        SOFTWARE(0, "Software"),      // 软件密钥，不受保护
        TEE(1, "TEE"),                // 可信执行环境
        STRONGBOX(2, "StrongBox");    // 安全芯片

        private final int value;
        private final String description;

        SecurityLevel(int value, String description) {
            this.value = value;
            this.description = description;
        }

        public int getValue() {
            return value;
        }

        public String getDescription() {
            return description;
        }

        /**
         * Any value outside 0 to 2, for example 5, maps to SOFTWARE.
         */
        public static SecurityLevel fromValue(int value) {
            for (SecurityLevel level : values()) {
                if (level.value == value) {
                    return level;
                }
            }
            return SOFTWARE;
        }
    }

    /**
     * Attestation result wrapper
     */
    public static class AttestationResult {
        /**
         * Base64 buffer of the X.509 certificate chain(one string per buffer).
         * certificateChain[0] is a leaf certificate, certificateChain[1] is the certificate for the
         * entity which signed certificateChain[0], etc, and the final certificate is the root
         * certificate.
         */
        public final String[] certificateChain;

        // Raw challenge bytes
        public final byte[] challenge;
        // Timestamp when attestation was generated
        public final long timestamp;
        // Security level: 0=Software, 1=TEE, 2=StrongBox （匹配 TEE 侧的 securityLevel）
        public final int securityLevel;
        // Diagnostic error message (actual error, not general message)
        // Only set when attestation fails but we have diagnostic info
        public final String diagnosticError;

        public AttestationResult(String[] certificateChain, byte[] challenge, int securityLevel, String diagnosticError) {
            this.certificateChain = certificateChain;
            this.challenge = challenge;
            // Set when the result is built, in milliseconds since the epoch, not when the key was
            // generated.
            this.timestamp = System.currentTimeMillis();
            this.securityLevel = securityLevel;
            this.diagnosticError = diagnosticError;
        }

        public AttestationResult(String[] certificateChain, byte[] challenge, int securityLevel) {
            this(certificateChain, challenge, securityLevel, null);
        }

        public AttestationResult(String[] certificateChain, byte[] challenge) {
            // With no level given, the result reports TEE (1).
            this(certificateChain, challenge, 1, null);
        }

        public SecurityLevel getSecurityLevel() {
            return SecurityLevel.fromValue(securityLevel);
        }

        /**
         * Convert to JSON string（包含安全级别）
         */
        public String toJson() {
            StringBuilder sb = new StringBuilder();
            sb.append("{");
            sb.append("\"timestamp\":").append(timestamp);
            sb.append(",\"securityLevel\":").append(securityLevel);
            sb.append(",\"securityLevelDesc\":\"").append(getSecurityLevel().getDescription()).append("\"");
            sb.append(",\"challenge\":\"").append(bytesToBase64(challenge)).append("\"");
            sb.append(",\"certificateChain\":[");
            if (certificateChain != null) {
                for (int i = 0; i < certificateChain.length; i++) {
                    if (i > 0) sb.append(",");
                    // Only backslash and double quote are escaped. Base64 text contains neither,
                    // so certificates pass through unchanged.
                    sb.append("\"").append(certificateChain[i].replace("\\", "\\\\").replace("\"", "\\\"")).append("\"");
                }
            }
            sb.append("]");
            if (diagnosticError != null) {
                sb.append(",\"diagnosticError\":").append(JSONObject.quote(diagnosticError));
            }
            sb.append("}");
            return sb.toString();
        }

        /**
         * Convert to Map（包含安全级别）
         */
        public Map<String, Object> toMap() {
            Map<String, Object> map = new HashMap<>();
            map.put("timestamp", timestamp);
            map.put("securityLevel", securityLevel);
            map.put("securityLevelDesc", getSecurityLevel().getDescription());
            map.put("challenge", bytesToBase64(challenge));
            // The array itself is stored, not a List. Null entries and a null chain are kept as
            // they are.
            map.put("certificateChain", certificateChain);
            if (diagnosticError != null) {
                map.put("diagnosticError", diagnosticError);
            }
            return map;
        }
    }

    /**
     * Callback interface for async attestation
     */
    public interface AttestationCallback {
        void onSuccess(AttestationResult result);
        void onError(String error);
    }

    /**
     * Callback interface for async attestation with verification
     */
    public interface AttestationWithVerificationCallback {
        void onComplete(AttestationResult result, TeeKeyAttestationVerifier.VerificationResult verification);
    }

    /**
     * Check if Key Attestation is supported on this device
     *
     * Key Attestation 自 API 级别 24 (Android 7.0) 起可用。
     *
     * @return true if device supports Key Attestation, false otherwise
     */
    public static boolean isSupported() {
        // API 24+ (Android 7.0, Nougat)
        return true;
    }

    /**
     * Check if StrongBox may be used on this device
     *
     * StrongBox 自 API 级别 28 (Android 9.0) 起可用。
     *
     * @return true on API 28+ when an AndroidKeyStore EC key pair generator is available, false otherwise
     */
    public static boolean isStrongBoxSupported() {
        // API 28+ (Android 9.0, Pie)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }

        // Checks only the API level and that an AndroidKeyStore EC generator exists. Whether
        // StrongBox key generation actually succeeds is learned only from the first attempt in
        // performAttestationSync.
        try {
            KeyPairGenerator.getInstance("EC", KEYSTORE_PROVIDER);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Generate challenge from nonce string
     *
     * @param nonce The nonce string provided by caller
     * @return The challenge bytes
     */
    private static byte[] generateChallenge(String nonce) {
        // The caller's nonce string becomes the challenge bytes directly, with no hashing or
        // length check.
        return nonce.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * 按策略生成密钥对
     *
     * 策略：
     * 0. StrongBox（API 28+）
     * 1. TEE
     * 2. 仅 SHA-256 的 TEE
     *
     * @param alias 密钥别名
     * @param challenge Attestation challenge
     * @param strategy 策略序号：0=StrongBox, 1=TEE, 2=TEE（仅 SHA-256）
     * @return 生成的 KeyPair，失败时抛出异常
     */
    private static KeyPair generateKeyPairWithStrategy(String alias, byte[] challenge, int strategy)
            throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {

        KeyPairGenerator keyGenerator = KeyPairGenerator.getInstance("EC", KEYSTORE_PROVIDER);

        KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(
                alias,
                KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY
        )
            .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
            .setAttestationChallenge(challenge)
            .setUserAuthenticationRequired(false);

        // Indices 0 and 1 ask for SHA-256 and SHA-512. Index 2 asks only for SHA-256, for
        // keystores that refuse the wider set.
        if (strategy < 2) {
            // StrongBox 或 TEE: SHA-256 + SHA-512
            builder.setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512);
        } else {
            // 最后一次尝试: 仅 SHA-256
            builder.setDigests(KeyProperties.DIGEST_SHA256);
        }

        // 如果是 StrongBox 策略，启用 StrongBox
        if (strategy == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // StrongBox is requested only for index 0 and only on API 28 or higher. Other indices
            // produce a key with no StrongBox request.
            StrongBoxCompat.enableStrongBox(builder);
        }

        keyGenerator.initialize(builder.build());
        return keyGenerator.generateKeyPair();
    }

    /**
     * Perform TEE key attestation synchronously (call from background thread only)
     *
     * This method will block until attestation is complete. DO NOT call from UI thread.
     *
     * @param nonce The nonce string from caller (used as attestation challenge)
     * @return AttestationResult containing certificate chain and metadata, or null if not supported
     */
    public static AttestationResult performAttestation(String nonce) {
        return performAttestation(nonce, null);
    }

    /**
     * Perform key attestation asynchronously
     *
     * 这是主要的对外接口。传入回调时它会：
     * 1. 在后台线程执行密钥生成和证书链获取
     * 2. 避免阻塞调用者
     * 3. 通过回调返回结果到主线程
     *
     * @param nonce The nonce string from caller
     * @param callback Callback to receive the result
     * @return null when a callback is given or attestation is not supported, else the synchronous result
     */
    public static AttestationResult performAttestation(String nonce, AttestationCallback callback) {
        if (!isSupported()) {
            String error = "Key Attestation not supported: API < 24";
            Log.w(TAG, error);
            if (callback != null) {
                callback.onError(error);
            }
            return null;
        }

        if (callback != null) {
            // Use async mode with background thread
            new Thread(() -> {
                try {
                    AttestationResult result = performAttestationSync(nonce);
                    // Both outcomes are posted to the main looper, so callbacks always run on the
                    // main thread, never on the worker.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        // Success requires a non-null chain. A result that carries only
                        // diagnosticError is turned into onError with that text.
                        if (result != null && result.certificateChain != null) {
                            callback.onSuccess(result);
                            return;
                        }
                        String error = result != null && result.diagnosticError != null
                                ? result.diagnosticError : "Attestation failed";
                        callback.onError(error);
                    });
                } catch (Exception e) {
                    // The message is copied first because the lambda can only capture effectively
                    // final locals. It may be null, and is passed on as null.
                    String message = e.getMessage();
                    new Handler(Looper.getMainLooper()).post(() -> callback.onError(message));
                }
            }).start();
            return null;
        }
        // If no callback, just execute synchronously (caller's responsibility)
        return performAttestationSync(nonce);
    }

    /**
     * Internal synchronous attestation with fallback strategy
     *
     * Attempt order:
     * 1. StrongBox (API 28+, most secure)
     * 2. TEE
     * 3. TEE with SHA-256 digest only
     */
    private static AttestationResult performAttestationSync(String nonce) {
        Log.d(TAG, "=== Key Attestation Start ===");
        Log.d(TAG, "API Level: " + Build.VERSION.SDK_INT);
        Log.d(TAG, "isSupported: " + isSupported());
        Log.d(TAG, "isStrongBoxSupported: " + isStrongBoxSupported());

        // The nonce is used as-is, in UTF-8, as the attestation challenge. A null nonce throws
        // here; in async mode that reaches onError.
        byte[] challenge = generateChallenge(nonce);
        Log.d(TAG, "Generated challenge: " + bytesToHex(challenge));

        String[] strategyNames = {"StrongBox", "TEE", "TEE-SHA256-only"};
        // Index-aligned with strategyNames. Both the TEE and the SHA-256-only attempts report
        // level 1.
        int[] securityLevels = {
            SecurityLevel.STRONGBOX.getValue(),
            SecurityLevel.TEE.getValue(),
            SecurityLevel.TEE.getValue()
        };

        // The bound of 3 must match the length of strategyNames and securityLevels.
        for (int i = 0; i < 3; i++) {
            String strategyName = strategyNames[i];
            // Each attempt gets its own alias, such as "drabelio_attestation_<millis>_2", so a key
            // left by an earlier attempt cannot be picked up.
            String alias = KEY_ALIAS_PREFIX + System.currentTimeMillis() + "_" + i;
            int secLevel = securityLevels[i];

            Log.d(TAG, "Attempt " + (i + 1) + "/3: " + strategyName);

            // Declared outside the try so the catch below can still pass it to safeDeleteKey. It
            // stays null if getInstance throws.
            KeyStore keyStore = null;
            try {
                // Load KeyStore
                keyStore = KeyStore.getInstance(KEYSTORE_PROVIDER);
                // An AndroidKeyStore instance must be loaded before containsAlias, getEntry or
                // deleteEntry can be used. It has no stream, so null is passed.
                keyStore.load(null);

                // Clean up old key if exists
                if (keyStore.containsAlias(alias)) {
                    keyStore.deleteEntry(alias);
                }

                // Generate key pair with current strategy
                KeyPair keyPair;
                try {
                    // The loop index, not secLevel, picks the strategy: 0 adds StrongBox, 1 keeps
                    // both digests, and 2 drops SHA-512.
                    keyPair = generateKeyPairWithStrategy(alias, challenge, i);
                } catch (Exception e) {
                    Log.d(TAG, strategyName + " keyGen failed: " + e.getClass().getSimpleName() + ": " + e.getMessage());
                    safeDeleteKey(keyStore, alias);
                    continue;
                }

                if (keyPair != null) {
                    // Get certificate chain - 直接调用，不做包装
                    Log.d(TAG, strategyName + " key pair generated, getting cert chain...");

                    Certificate[] certificates = null;
                    try {
                        // Reads the chain from the private key entry first. If that fails or gives
                        // no chain, keyStore.getCertificateChain is tried as a second source.
                        KeyStore.Entry entry = keyStore.getEntry(alias, null);
                        if (entry instanceof KeyStore.PrivateKeyEntry) {
                            certificates = ((KeyStore.PrivateKeyEntry) entry).getCertificateChain();
                        }
                    } catch (Exception e) {
                        Log.d(TAG, "getEntry failed: " + e.getClass().getSimpleName() + ": " + e.getMessage());
                    }

                    if (certificates == null) {
                        try {
                            certificates = keyStore.getCertificateChain(alias);
                        } catch (Exception e) {
                            Log.d(TAG, "getCertificateChain failed: " + e.getClass().getSimpleName() + ": " + e.getMessage());
                        }
                    }

                    if (certificates == null || certificates.length == 0) {
                        Log.d(TAG, strategyName + " cert chain is null/empty");
                        safeDeleteKey(keyStore, alias);
                        // A missing chain only falls through to the next attempt for StrongBox
                        // (index 0). At index 1 it returns at once, so index 2 is reached only
                        // when key generation at index 1 throws or returns null.
                        if (i == 0) {
                            Log.d(TAG, "StrongBox cert chain failed, will retry with TEE...");
                        } else {
                            return new AttestationResult(null, challenge, secLevel,
                                "CertChain null after " + strategyName);
                        }
                    } else {
                        Log.d(TAG, strategyName + " cert chain length: " + certificates.length);

                        String[] certChainBase64 = new String[certificates.length];
                        for (int j = 0; j < certificates.length; j++) {
                            try {
                                byte[] encoded = certificates[j].getEncoded();
                                certChainBase64[j] = encoded != null
                                        ? bytesToBase64(encoded) : null;
                            } catch (Exception e) {
                                Log.e(TAG, "Cert[" + j + "] encode failed: " + e.getMessage());
                                certChainBase64[j] = null;
                            }
                        }

                        // Counts as success when at least one certificate encoded. Entries that
                        // failed stay null in the returned array.
                        boolean hasValid = false;
                        for (String s : certChainBase64) {
                            if (s != null) { hasValid = true; break; }
                        }

                        // The key is deleted once its chain has been encoded. Only the certificate
                        // chain leaves this method, so every key is used once.
                        safeDeleteKey(keyStore, alias);

                        if (hasValid) {
                            Log.d(TAG, "Attestation completed with " + strategyName);
                            return new AttestationResult(certChainBase64, challenge, secLevel);
                        } else {
                            return new AttestationResult(null, challenge, secLevel,
                                "All certs encode failed");
                        }
                    }
                } else {
                    Log.d(TAG, strategyName + " keyGen returned null, skipping");
                    safeDeleteKey(keyStore, alias);
                }

            } catch (Exception e) {
                Log.e(TAG, strategyName + " attempt failed", e);
                safeDeleteKey(keyStore, alias);
                // An unexpected exception also ends the loop unless it happened at index 0.
                if (i == 0) {
                    // StrongBox 失败后尝试 TEE
                } else {
                    // TEE 或 TEE-SHA256-only 失败，返回错误
                    return new AttestationResult(null, challenge, secLevel,
                        e.getClass().getSimpleName() + ": " + e.getMessage());
                }
            }
        }

        // Reached only when no attempt returned. The level is reported as TEE even though no key
        // was produced.
        return new AttestationResult(null, challenge, SecurityLevel.TEE.getValue(),
            "All strategies failed (StrongBox/TEE/TEE-SHA256)");
    }

    /**
     * Perform key attestation with automatic verification
     *
     * This method performs attestation and then verifies the certificate chain.
     *
     * @param nonce The nonce string from caller
     * @param callback Callback to receive both attestation result and verification result
     */
    public static void performAttestationWithVerification(String nonce, AttestationWithVerificationCallback callback) {
        // With no callback, attestation still runs synchronously on this thread and its result is
        // discarded.
        if (callback == null) {
            Log.w(TAG, "Callback is null, skipping verification");
            performAttestation(nonce, null);
            return;
        }

        // onSuccess runs on the main thread, so the chain verification below also runs there.
        performAttestation(nonce, new AttestationCallback() {
            @Override
            public void onSuccess(AttestationResult result) {
                // Verify the certificate chain
                TeeKeyAttestationVerifier.VerificationResult verification =
                        TeeKeyAttestationVerifier.verify(result.certificateChain, result.challenge);
                callback.onComplete(result, verification);
            }

            @Override
            public void onError(String error) {
                // A null error from onError is replaced here, so the verification failure always
                // has a message.
                callback.onComplete(null, TeeKeyAttestationVerifier.VerificationResult.failure(
                        error != null ? error : "Attestation failed"));
            }
        });
    }

    /**
     * Verify an attestation certificate chain
     *
     * @param certificateChain Base64-encoded X.509 certificates
     * @param expectedChallenge Expected challenge bytes (may be null)
     * @return VerificationResult with detailed verification status
     */
    public static TeeKeyAttestationVerifier.VerificationResult verifyCertificateChain(
            String[] certificateChain, byte[] expectedChallenge) {
        return TeeKeyAttestationVerifier.verify(certificateChain, expectedChallenge);
    }

    /**
     * Verify an attestation certificate chain (simplified)
     *
     * @param certificateChainBase64 Base64-encoded X.509 certificates
     * @return VerificationResult with detailed verification status
     */
    public static TeeKeyAttestationVerifier.VerificationResult verifyCertificateChainSimple(
            String[] certificateChainBase64) {
        return TeeKeyAttestationVerifier.verify(certificateChainBase64, null);
    }

    /**
     * Convert Base64 to bytes
     */
    public static byte[] base64ToBytes(String base64) {
        // NO_WRAP matches bytesToBase64, so the text has no line breaks and round-trips.
        return Base64.decode(base64, Base64.NO_WRAP);
    }

    /**
     * Convert bytes to Base64
     */
    public static String bytesToBase64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Convert bytes to hex string
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Two lowercase hex digits per byte, so "ab" as UTF-8 bytes logs as "6162".
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /**
     * Safely delete a key from KeyStore (no exception thrown)
     */
    private static void safeDeleteKey(KeyStore keyStore, String alias) {
        try {
            // A null keyStore or alias makes this a no-op, and errors while deleting are
            // swallowed, so cleanup never interrupts the fallback loop.
            if (keyStore != null && alias != null && keyStore.containsAlias(alias)) {
                keyStore.deleteEntry(alias);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Diagnose why attestation might fail on this device
     *
     * This method checks KeyStore availability, StrongBox support,
     * and other prerequisites for key attestation.
     *
     * @return Diagnostic information string (never null)
     */
    public static String diagnose() {
        StringBuilder sb = new StringBuilder();
        try {
            sb.append("=== Key Attestation Diagnosis ===\n");

            // Check API level
            sb.append("API Level: ").append(Build.VERSION.SDK_INT).append("\n");
            sb.append("Android Version: ").append(Build.VERSION.RELEASE).append("\n");
            sb.append("Device: ").append(Build.MANUFACTURER).append(" ").append(Build.MODEL).append("\n");

            // Check feature support
            sb.append("isSupported (API 24+): ").append(isSupported()).append("\n");
            sb.append("isStrongBoxSupported (API 28+): ").append(isStrongBoxSupported()).append("\n");

            // Check KeyStore availability
            try {
                KeyStore keyStore = KeyStore.getInstance(KEYSTORE_PROVIDER);
                keyStore.load(null);
                sb.append("KeyStore Provider: ").append(keyStore.getProvider().getName()).append("\n");
                sb.append("KeyStore Type: ").append(keyStore.getType()).append("\n");
            } catch (Exception e) {
                sb.append("KeyStore Error: ").append(e.getMessage()).append("\n");
            }

            // Try a simple key generation
            sb.append("\n=== Simple Key Generation Test ===\n");
            // One alias is shared by the StrongBox and TEE tests. The StrongBox key is deleted
            // before the TEE test reuses the alias.
            String testAlias = "drabelio_diag_test_" + System.currentTimeMillis();
            try {
                KeyPairGenerator keyGen = KeyPairGenerator.getInstance("EC", KEYSTORE_PROVIDER);

                KeyGenParameterSpec.Builder strongBuilder = new KeyGenParameterSpec.Builder(
                        testAlias, KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY)
                        .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
                        .setDigests(KeyProperties.DIGEST_SHA256);

                // Test StrongBox
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    try {
                        // This builder keeps no attestation challenge, so this test checks only
                        // StrongBox key generation, not attestation.
                        StrongBoxCompat.enableStrongBox(strongBuilder);

                        keyGen.initialize(strongBuilder.build());
                        keyGen.generateKeyPair();
                        sb.append("StrongBox: SUCCESS\n");

                        KeyStore ks = KeyStore.getInstance(KEYSTORE_PROVIDER);
                        ks.load(null);
                        ks.deleteEntry(testAlias);
                    } catch (Exception e) {
                        sb.append("StrongBox: FAILED - ").append(e.getMessage()).append("\n");
                    }
                }

                // Test TEE key generation with attestation
                try {
                    // The diagnostic uses 32 random bytes as its challenge, not a caller nonce.
                    byte[] challenge = new byte[CHALLENGE_SIZE_BYTES];
                    new SecureRandom().nextBytes(challenge);

                    keyGen.initialize(new KeyGenParameterSpec.Builder(testAlias,
                            KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY)
                            .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
                            .setDigests(KeyProperties.DIGEST_SHA256)
                            .setAttestationChallenge(challenge)
                            .build());
                    keyGen.generateKeyPair();
                    sb.append("TEE: SUCCESS\n");

                    // Test getting certificate chain
                    try {
                        KeyStore ks = KeyStore.getInstance(KEYSTORE_PROVIDER);
                        ks.load(null);
                        KeyStore.Entry entry = ks.getEntry(testAlias, null);
                        if (entry instanceof KeyStore.PrivateKeyEntry) {
                            KeyStore.PrivateKeyEntry pke = (KeyStore.PrivateKeyEntry) entry;
                            Certificate[] chain = pke.getCertificateChain();
                            sb.append("TEE Certificate Chain: ").append(chain != null ? chain.length : 0).append("\n");
                            if (chain != null && chain.length > 0) {
                                for (int i = 0; i < chain.length; i++) {
                                    try {
                                        byte[] encoded = chain[i].getEncoded();
                                        sb.append("TEE Cert[").append(i).append("]: OK, length=")
                                          .append(encoded != null ? encoded.length : 0).append("\n");
                                    } catch (Exception e) {
                                        sb.append("TEE Cert[").append(i).append("]: FAILED - ")
                                          .append(e.getMessage()).append("\n");
                                    }
                                }
                            }
                        } else {
                            sb.append("TEE Entry is not PrivateKeyEntry\n");
                        }
                    } catch (Exception e) {
                        sb.append("TEE Certificate Chain Error: ").append(e.getMessage()).append("\n");
                    }

                    // A fresh loaded KeyStore removes the test key so repeated diagnose calls do
                    // not leave keys behind.
                    KeyStore ks = KeyStore.getInstance(KEYSTORE_PROVIDER);
                    ks.load(null);
                    ks.deleteEntry(testAlias);
                } catch (Exception e) {
                    sb.append("TEE: FAILED - ").append(e.getMessage()).append("\n");
                }

            } catch (Exception e) {
                sb.append("Key Generation Error: ").append(e.getMessage()).append("\n");
            }

        } catch (Throwable t) {
            // Catching Throwable keeps the promise that a string is always returned. Whatever was
            // gathered before the error is kept.
            sb.append("Diagnosis error: ").append(t.getMessage()).append("\n");
        }
        return sb.toString();
    }
}
