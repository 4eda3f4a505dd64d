package drabelio.ap.com.toolkit.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import drabelio.ap.com.toolkit.utils.TeeKeyAttestationHelper.AttestationResult;
import drabelio.ap.com.toolkit.utils.TeeKeyAttestationVerifier.BootState;
import drabelio.ap.com.toolkit.utils.TeeKeyAttestationVerifier.SecurityLevel;
import drabelio.ap.com.toolkit.utils.TeeKeyAttestationVerifier.VerificationResult;

import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.concurrent.atomic.AtomicReference;

import keystore.AndroidKeyStoreStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

/** g1-J12 attestation through the AndroidKeyStore stand-in, g1-J13 verification of its chains. */
@RunWith(RobolectricTestRunner.class)
public class TeeKeyAttestationTest {
    @Before
    public void deviceKeyStore() {
        AndroidKeyStoreStandIn.install();
    }

    @Test
    public void attestationFallsBackFromStrongBoxToTee() {
        assertTrue(TeeKeyAttestationHelper.isSupported());
        // StrongBox is reported supported, yet the result below is level 1 and the diagnosis logs
        // a StrongBox failure, so the support flag alone does not mean a StrongBox key gets made.
        assertTrue(TeeKeyAttestationHelper.isStrongBoxSupported());
        AttestationResult result = TeeKeyAttestationHelper.performAttestation("nonce-1");
        // Level 1 is the TEE attestation level; with StrongBox failing first, this shows the
        // fallback ran.
        assertEquals(1, result.securityLevel);
        // Leaf, intermediate and root, the order the truncated-chain checks in
        // verifierRejectsBadChains rely on.
        assertEquals(3, result.certificateChain.length);
        // The challenge is the nonce's UTF-8 bytes, the same encoding the verifier is given as the
        // expected challenge below.
        assertArrayEquals("nonce-1".getBytes(StandardCharsets.UTF_8), result.challenge);

        // The exact substrings are checked, including the newline between the TEE status and its
        // chain length.
        String diagnosis = TeeKeyAttestationHelper.diagnose();
        assertTrue(diagnosis, diagnosis.contains("StrongBox: FAILED - No StrongBox"));
        assertTrue(diagnosis, diagnosis.contains("TEE: SUCCESS\nTEE Certificate Chain: 3"));
    }

    @Test
    public void attestationWithVerificationCallsBackOnMainThread() throws Exception {
        AtomicReference<VerificationResult> verification = new AtomicReference<>();
        // The callback receives both the attestation result and the verdict; only the verdict is
        // kept.
        TeeKeyAttestationHelper.performAttestationWithVerification("nonce-2", (result, v) -> verification.set(v));
        // Up to 200 rounds of 25 ms, about 5 s; the callback only runs once the main looper is
        // idled here, so the loop sleeps and idles until the verdict is set.
        for (int i = 0; i < 200 && verification.get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The message is the verdict's toString, so a failure shows its fields.
        assertTrue(verification.get().toString(), verification.get().verified);
    }

    @Test
    public void verifierReadsTheChainAndChecksTheChallenge() {
        String[] chain = TeeKeyAttestationHelper.performAttestation("nonce-3").certificateChain;
        // Checked against the same nonce's bytes, so it must pass.
        VerificationResult ok = TeeKeyAttestationVerifier.verify(chain, "nonce-3".getBytes(StandardCharsets.UTF_8));
        assertTrue(ok.toString(), ok.verified);
        assertEquals(SecurityLevel.TRUSTED_ENVIRONMENT, ok.securityLevel);
        assertEquals(BootState.VERIFIED, ok.bootState);
        assertTrue(ok.deviceLocked);
        // SECURITY_PATCH is YYYY-MM-DD; the expected patch level keeps the first 7 characters,
        // year and month.
        assertEquals(android.os.Build.VERSION.SECURITY_PATCH.substring(0, 7), ok.patchLevel);
        // verifySimple has no challenge to compare and still passes on the same chain.
        assertTrue(TeeKeyAttestationVerifier.verifySimple(chain).verified);

        // A chain made for nonce-3 checked against nonce-4 must fail with this exact message, as a
        // replayed chain would.
        VerificationResult replay = TeeKeyAttestationVerifier.verify(chain, "nonce-4".getBytes(StandardCharsets.UTF_8));
        assertFalse(replay.verified);
        assertEquals("Attestation challenge does not match", replay.errorMessage);

        // A fresh chain is made after these overrides, so "orange" and "unlocked" are what its
        // attestation carries.
        ShadowSystemProperties.override("ro.boot.verifiedbootstate", "orange");
        ShadowSystemProperties.override("ro.boot.vbmeta.device_state", "unlocked");
        VerificationResult unlocked = TeeKeyAttestationVerifier.verifySimple(
                TeeKeyAttestationHelper.performAttestation("nonce-5").certificateChain);
        // verifySimple rejects this chain even though no challenge is involved, so boot state and
        // lock state alone can fail it.
        assertFalse(unlocked.verified);
        assertEquals(BootState.UNVERIFIED, unlocked.bootState);
        assertFalse(unlocked.deviceLocked);
    }

    @Test
    public void verifierRejectsBadChains() throws Exception {
        // An empty array is refused before any parsing, with null passed as the challenge.
        assertEquals("Certificate chain is empty", TeeKeyAttestationVerifier.verify(new String[0], null).errorMessage);
        // A Base64 string that does not parse as a certificate; the parse error comes back under
        // the "Verification error: " prefix.
        assertTrue(TeeKeyAttestationVerifier.verifySimple(new String[]{"bm90IGEgY2VydA=="}).errorMessage
                .startsWith("Verification error: "));

        String[] chain = TeeKeyAttestationHelper.performAttestation("nonce-6").certificateChain;
        String failed = "Certificate chain signature verification failed";
        // A leaf alone, a leaf with the root but no intermediate, and a leaf with the intermediate
        // but no root all fail with the same message.
        assertEquals(failed, TeeKeyAttestationVerifier.verifySimple(new String[]{chain[0]}).errorMessage);
        assertEquals(failed, TeeKeyAttestationVerifier.verifySimple(new String[]{chain[0], chain[2]}).errorMessage);
        // The intermediate is not self-signed, so it cannot end the chain
        assertEquals(failed, TeeKeyAttestationVerifier.verifySimple(new String[]{chain[0], chain[1]}).errorMessage);

        // A key made without a challenge has a chain but no attestation extension
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", "AndroidKeyStore");
        generator.initialize(new KeyGenParameterSpec.Builder("plain", KeyProperties.PURPOSE_SIGN).build());
        generator.generateKeyPair();
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        Certificate[] plain = keyStore.getCertificateChain("plain");
        String[] plainChain = new String[plain.length];
        for (int i = 0; i < plain.length; i++) {
            // Encoded with the helper's own Base64 so the verifier reads it exactly as it reads a
            // helper chain.
            plainChain[i] = TeeKeyAttestationHelper.bytesToBase64(plain[i].getEncoded());
        }
        VerificationResult noExtension = TeeKeyAttestationVerifier.verifySimple(plainChain);
        assertFalse(noExtension.verified);
        assertEquals("No Attestation Extension in leaf certificate", noExtension.errorMessage);
        // patchLevel stays null, so no attestation fields are filled when the extension is
        // missing.
        assertNull(noExtension.patchLevel);
    }
}
