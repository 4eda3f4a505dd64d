/*
 * Generates EC and RSA key pairs in software and keeps each one, with its chain, under its alias
 * in a static map shared by every Store, so entries last only as long as the class loader, unlike
 * the device's provider, which persists them.
 */
package keystore;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.StrongBoxUnavailableException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.ASN1Boolean;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Enumerated;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERBitString;

import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;

import drabelio.ap.com.toolkit.utils.SystemPropertyUtils;

/**
 * Stand-in for the device's "AndroidKeyStore" provider (keys kept in the TEE), which Robolectric
 * lacks. Keys are made in software; each gets a certificate chain leaf, attestation intermediate,
 * self-signed root, and the leaf carries the key attestation extension (KeyDescription, attestation
 * version 3, security level TEE) built from the KeyGenParameterSpec: its challenge, purposes,
 * digests and key size, with the device's root of trust (ro.boot.verifiedbootstate,
 * ro.boot.vbmeta.device_state; a locked, verified device when unset), OS version and patch level.
 * Without a challenge the leaf has no extension. StrongBox is refused. {@link #install()} does what
 * the device's process start does: it registers the provider.
 */
public final class AndroidKeyStoreStandIn extends Provider {
    private static final Map<String, KeyStore.PrivateKeyEntry> ENTRIES = new ConcurrentHashMap<>();
    private static KeyPair rootKey;
    private static KeyPair intermediateKey;
    private static X509Certificate[] caChain;

    public AndroidKeyStoreStandIn() {
        super("AndroidKeyStore", "1.0", "AndroidKeyStore stand-in");
        // Only a KeyStore and EC and RSA key pair generators are offered; the device's provider
        // also has services such as AES and HMAC key generators.
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyPairGenerator.EC", Ec.class.getName());
        put("KeyPairGenerator.RSA", Rsa.class.getName());
    }

    /** Registers a fresh provider, replacing one left by another class loader. */
    public static void install() {
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new AndroidKeyStoreStandIn());
    }

    public static final class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) {
            KeyStore.PrivateKeyEntry entry = ENTRIES.get(alias);
            return entry == null ? null : entry.getPrivateKey();
        }
        @Override public Certificate[] engineGetCertificateChain(String alias) {
            KeyStore.PrivateKeyEntry entry = ENTRIES.get(alias);
            return entry == null ? null : entry.getCertificateChain();
        }
        @Override public Certificate engineGetCertificate(String alias) {
            KeyStore.PrivateKeyEntry entry = ENTRIES.get(alias);
            return entry == null ? null : entry.getCertificate();
        }
        @Override public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection) {
            return ENTRIES.get(alias);
        }
        /**
         * Always null here; the device's provider returns the creation date of an entry it holds.
         */
        @Override public Date engineGetCreationDate(String alias) { return null; }
        /**
         * Importing keys is refused here, though the device's provider can import keys.
         */
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }
        /**
         * Certificate entries are refused, so engineIsCertificateEntry and
         * engineGetCertificateAlias only give false and null; the device's provider supports both.
         */
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }
        @Override public void engineDeleteEntry(String alias) { ENTRIES.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(ENTRIES.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return ENTRIES.containsKey(alias); }
        @Override public int engineSize() { return ENTRIES.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return ENTRIES.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public void engineStore(OutputStream stream, char[] password) { throw new UnsupportedOperationException(); }
        /**
         * The stream is ignored; the device's provider throws IllegalArgumentException when it is
         * not null.
         */
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }

    public static final class Ec extends Generator { public Ec() { super("EC", 256, 3); } }

    public static final class Rsa extends Generator { public Rsa() { super("RSA", 2048, 1); } }

    public abstract static class Generator extends KeyPairGeneratorSpi {
        private final String algorithm;
        private final int defaultKeySize;
        private final int keymasterAlgorithm;
        private KeyGenParameterSpec spec;

        Generator(String algorithm, int defaultKeySize, int keymasterAlgorithm) {
            this.algorithm = algorithm;
            this.defaultKeySize = defaultKeySize;
            this.keymasterAlgorithm = keymasterAlgorithm;
        }

        @Override public void initialize(int keySize, SecureRandom random) {
            throw new IllegalArgumentException("AndroidKeyStore needs a KeyGenParameterSpec");
        }

        @Override public void initialize(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) {
                throw new InvalidAlgorithmParameterException("AndroidKeyStore needs a KeyGenParameterSpec");
            }
            spec = (KeyGenParameterSpec) params;
        }

        @Override public KeyPair generateKeyPair() {
            if (spec == null) {
                throw new IllegalStateException("Not initialized");
            }
            if (spec.isStrongBoxBacked()) {
                throw new StrongBoxUnavailableException("No StrongBox on this device");
            }
            try {
                int keySize = spec.getKeySize() > 0 ? spec.getKeySize() : defaultKeySize;
                KeyPairGenerator generator = KeyPairGenerator.getInstance(algorithm);
                if (spec.getAlgorithmParameterSpec() != null) {
                    generator.initialize(spec.getAlgorithmParameterSpec());
                } else {
                    generator.initialize(keySize);
                }
                // This private key is an ordinary exportable software key, whereas a device's
                // AndroidKeyStore private key stays in secure hardware and returns null from
                // getEncoded.
                KeyPair pair = generator.generateKeyPair();
                X509Certificate[] ca = caChain();
                byte[] challenge = spec.getAttestationChallenge();
                Extensions extensions = challenge == null ? null : new Extensions(new Extension(
                        new ASN1ObjectIdentifier("1.3.6.1.4.1.11129.2.1.17"), false,
                        new DEROctetString(keyDescription(challenge, keySize))));
                X509Certificate leaf = certificate(spec.getCertificateSubject(), ca[0].getSubjectX500Principal(),
                        spec.getCertificateSerialNumber(), spec.getCertificateNotBefore(), spec.getCertificateNotAfter(),
                        pair.getPublic(), extensions, intermediateKey.getPrivate());
                ENTRIES.put(spec.getKeystoreAlias(), new KeyStore.PrivateKeyEntry(pair.getPrivate(),
                        new Certificate[]{leaf, ca[0], ca[1]}));
                return pair;
            } catch (Exception e) {
                throw new IllegalStateException("Key generation failed", e);
            }
        }

        private DERSequence keyDescription(byte[] challenge, int keySize) throws Exception {
            ASN1EncodableVector purposes = new ASN1EncodableVector();
            for (int bit = 0; bit < 4; bit++) {
                // PURPOSE_ENCRYPT, DECRYPT, SIGN, VERIFY are bits 0..3; Keymaster numbers them 0..3
                if ((spec.getPurposes() & (1 << bit)) != 0) {
                    purposes.add(new ASN1Integer(bit));
                }
            }
            ASN1EncodableVector digests = new ASN1EncodableVector();
            if (spec.isDigestsSpecified()) {
                for (String digest : spec.getDigests()) {
                    digests.add(new ASN1Integer(java.util.Arrays.asList("NONE", "MD5", "SHA-1", "SHA-224",
                            "SHA-256", "SHA-384", "SHA-512").indexOf(digest)));
                }
            }
            String bootState = SystemPropertyUtils.getProperty("ro.boot.verifiedbootstate", "green");
            boolean locked = "locked".equals(SystemPropertyUtils.getProperty("ro.boot.vbmeta.device_state", "locked"));
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            DERSequence rootOfTrust = new DERSequence(new ASN1Encodable[]{
                    new DEROctetString(sha256.digest(rootKey.getPublic().getEncoded())),
                    ASN1Boolean.getInstance(locked),
                    new ASN1Enumerated(java.util.Arrays.asList("green", "yellow", "orange", "red").indexOf(bootState)),
                    new DEROctetString(sha256.digest(Build.FINGERPRINT.getBytes()))});
            String[] release = (Build.VERSION.RELEASE + ".0.0").split("\\.");
            int osVersion = Integer.parseInt(release[0]) * 10000 + Integer.parseInt(release[1]) * 100
                    + Integer.parseInt(release[2]);
            int patchDay = Integer.parseInt(Build.VERSION.SECURITY_PATCH.replace("-", ""));
            ASN1EncodableVector tee = new ASN1EncodableVector();
            tee.add(new DERTaggedObject(true, 1, new DERSet(purposes)));
            tee.add(new DERTaggedObject(true, 2, new ASN1Integer(keymasterAlgorithm)));
            tee.add(new DERTaggedObject(true, 3, new ASN1Integer(keySize)));
            tee.add(new DERTaggedObject(true, 5, new DERSet(digests)));
            if (!spec.isUserAuthenticationRequired()) {
                tee.add(new DERTaggedObject(true, 503, DERNull.INSTANCE));
            }
            tee.add(new DERTaggedObject(true, 702, new ASN1Integer(0)));
            tee.add(new DERTaggedObject(true, 704, rootOfTrust));
            tee.add(new DERTaggedObject(true, 705, new ASN1Integer(osVersion)));
            tee.add(new DERTaggedObject(true, 706, new ASN1Integer(patchDay / 100)));
            tee.add(new DERTaggedObject(true, 718, new ASN1Integer(patchDay)));
            tee.add(new DERTaggedObject(true, 719, new ASN1Integer(patchDay)));
            DERSequence software = new DERSequence(
                    new DERTaggedObject(true, 701, new ASN1Integer(System.currentTimeMillis())));
            // Attestation version 3, keymaster version 4 and TEE security level are fixed here,
            // whereas a device reports its own.
            return new DERSequence(new ASN1Encodable[]{new ASN1Integer(3), new ASN1Enumerated(1),
                    new ASN1Integer(4), new ASN1Enumerated(1), new DEROctetString(challenge),
                    new DEROctetString(new byte[0]), software, new DERSequence(tee)});
        }
    }

    /** The attestation intermediate and root certificates, made once per class loader. */
    private static synchronized X509Certificate[] caChain() throws Exception {
        if (caChain == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(256);
            rootKey = generator.generateKeyPair();
            intermediateKey = generator.generateKeyPair();
            X500Principal root = new X500Principal("CN=Key Attestation Root, O=AndroidKeyStore stand-in");
            X500Principal intermediate = new X500Principal("CN=Key Attestation TEE, O=AndroidKeyStore stand-in");
            Date from = new Date(0);
            Date until = new Date(2461449600000L);
            caChain = new X509Certificate[]{
                    certificate(intermediate, root, BigInteger.valueOf(2), from, until, intermediateKey.getPublic(), null, rootKey.getPrivate()),
                    certificate(root, root, BigInteger.ONE, from, until, rootKey.getPublic(), null, rootKey.getPrivate())};
        }
        return caChain;
    }

    private static X509Certificate certificate(X500Principal subject, X500Principal issuer, BigInteger serial,
            Date notBefore, Date notAfter, PublicKey key, Extensions extensions, PrivateKey signer) throws Exception {
        AlgorithmIdentifier algorithm = new AlgorithmIdentifier(X9ObjectIdentifiers.ecdsa_with_SHA256);
        V3TBSCertificateGenerator tbs = new V3TBSCertificateGenerator();
        tbs.setSerialNumber(new ASN1Integer(serial));
        tbs.setSignature(algorithm);
        tbs.setIssuer(X500Name.getInstance(issuer.getEncoded()));
        tbs.setSubject(X500Name.getInstance(subject.getEncoded()));
        tbs.setStartDate(new Time(notBefore));
        tbs.setEndDate(new Time(notAfter));
        tbs.setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(key.getEncoded()));
        if (extensions != null) {
            tbs.setExtensions(extensions);
        }
        ASN1Encodable tbsCertificate = tbs.generateTBSCertificate();
        Signature signature = Signature.getInstance("SHA256withECDSA");
        signature.initSign(signer);
        signature.update(tbsCertificate.toASN1Primitive().getEncoded("DER"));
        byte[] der = new DERSequence(new ASN1Encodable[]{tbsCertificate, algorithm,
                new DERBitString(signature.sign())}).getEncoded("DER");
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
    }
}
