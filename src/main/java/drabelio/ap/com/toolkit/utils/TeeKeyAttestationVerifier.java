/*
 * Checks a base64-encoded X.509 certificate chain whose leaf carries a key-attestation extension,
 * and reduces it to a pass/fail VerificationResult. verify decodes each certificate and records
 * its details in a ChainInfo. It then checks each signature against the next certificate's key and
 * requires a self-signed root before parsing the leaf's extension into an AttestationData. The
 * extension parse walks the top-level sequence by element type and position, descending into
 * nested authorization lists and root-of-trust sequences that all write into the same
 * AttestationData. Finally the challenge is compared when one is supplied, and
 * evaluateSecurityStatus derives security level, boot state and lock status, passing only when all
 * three are acceptable.
 */
package drabelio.ap.com.toolkit.utils;

import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.bouncycastle.asn1.ASN1Boolean;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Enumerated;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DEROctetString;

/**
 * Holds only static constants and static methods; all per-call state lives in the AttestationData,
 * ChainInfo and VerificationResult objects each call creates.
 */
public class TeeKeyAttestationVerifier {
    /**
     * Looked up on the leaf certificate only; getExtensionValue returns the extension still
     * wrapped in an outer OCTET STRING, which parseAttestationExtension strips before reading.
     */
    private static final String ATTESTATION_OID = "1.3.6.1.4.1.11129.2.1.17";
    private static final String TAG = "TeeKeyAttestationVerifier";
    /**
     * These tag numbers are compared with ASN1TaggedObject.getTagNo() in parseAuthorizationList,
     * and several are also passed to hasTag.
     */
    private static final int TAG_ACTIVE_DATE_TIME = 401;
    private static final int TAG_ALGORITHM = 2;
    private static final int TAG_ALLOW_WHILE_ON_BODY = 506;
    private static final int TAG_ALL_APPLICATIONS = 600;
    private static final int TAG_APPLICATION_ID = 601;
    private static final int TAG_ATTESTATION_APPLICATION_ID = 709;
    private static final int TAG_ATTESTATION_CHALLENGE = 708;
    private static final int TAG_AUTH_TIMEOUT = 505;
    private static final int TAG_BOOT_PATCH_LEVEL = 719;
    private static final int TAG_CREATION_DATE_TIME = 701;
    private static final int TAG_DIGEST = 5;
    private static final int TAG_ECCURVE = 10;
    private static final int TAG_EC_PUBLIC_KEY = 11;
    private static final int TAG_KEY_SIZE = 3;
    private static final int TAG_NO_AUTH_REQUIRED = 503;
    private static final int TAG_ORIGIN = 702;
    private static final int TAG_ORIGINATION_EXPIRE_DATE_TIME = 402;
    private static final int TAG_OS_PATCH_LEVEL = 706;
    private static final int TAG_OS_VERSION = 705;
    private static final int TAG_PADDING = 6;
    private static final int TAG_PURPOSE = 1;
    private static final int TAG_ROLLBACK_RESISTANCE = 703;
    private static final int TAG_ROOT_OF_TRUST = 704;
    private static final int TAG_RSA_PUBLIC_KEY = 12;
    private static final int TAG_TRUSTED_CONFIRMATION_REQUIRED = 508;
    private static final int TAG_TRUSTED_USER_PRESENCE_REQUIRED = 507;
    private static final int TAG_UNLOCKED_DEVICE_REQUIRED = 509;
    private static final int TAG_USAGE_EXPIRE_DATE_TIME = 403;
    private static final int TAG_USER_AUTH_TYPE = 504;
    private static final int TAG_VENDOR_PATCH_LEVEL = 718;

    /**
     * Mutable record filled in place by parseAttestationExtension, parseAuthorizationList and
     * parseRootOfTrust. Later writers overwrite earlier ones, so when a field appears both at top
     * level and inside a list, whichever is parsed last wins.
     */
    public static class AttestationData {
        String applicationId;
        String bootPatchLevel;
        byte[] challenge;
        long creationDateTime;
        boolean deviceLocked;
        String osPatchLevel;
        int osVersion;
        int osVersionMinor;
        String osVersionStr;
        int osVersionPatch;
        int securityLevel;
        int attestationSecurityLevel;
        boolean rootOfTrustDeviceLocked;
        int rootOfTrustBootState;
        int verifiedBootState;
        String verifiedBootHash;
        String verifiedBootKey;
        String vendorPatchLevel;
        int version;
        boolean individualAttestation;

        /**
         * -1 marks an int field as not parsed; evaluateSecurityStatus relies on this through its <
         * 0 test on the boot state, and SecurityLevel.fromValue(-1) yields UNKNOWN.
         */
        private AttestationData() {
            this.version = -1;
            this.securityLevel = -1;
            this.attestationSecurityLevel = -1;
            this.rootOfTrustDeviceLocked = false;
            this.rootOfTrustBootState = -1;
            this.verifiedBootState = -1;
            this.deviceLocked = false;
            this.osVersion = -1;
            this.osVersionMinor = -1;
            this.osVersionPatch = -1;
            this.creationDateTime = -1;
            this.individualAttestation = false;
        }

        /**
         * String fields that were never parsed stay null and print as "null", since String.format
         * renders a null %s argument that way.
         */
        public String toString() {
            return String.format("AttestationData{version=%d, securityLevel=%d (%s), attestationSecurityLevel=%d, bootState=%d, deviceLocked=%s, osVersion=%s, patchLevel=%s, vendorPatchLevel=%s, bootPatchLevel=%s}",
                    version, securityLevel, SecurityLevel.fromValue(securityLevel).getDescription(),
                    attestationSecurityLevel, verifiedBootState, deviceLocked,
                    osVersionStr, osPatchLevel, vendorPatchLevel, bootPatchLevel);
        }
    }

    /**
     * Parallel arrays indexed by chain position, with 0 being the first certificate passed to
     * verify; buildChainInfo gives every array exactly chainLength entries. evaluateSecurityStatus
     * shares these same arrays when it builds a copy carrying attestationInfo.
     */
    public static class ChainInfo {
        public final int chainLength;
        public final String[] subjectDNs;
        public final String[] issuerDNs;
        public final BigInteger[] serialNumbers;
        public final Date[] notBeforeDates;
        public final Date[] notAfterDates;
        public final boolean[] isSelfSigned;
        public final String attestationInfo;

        public ChainInfo(int length, String[] subjects, String[] issuers,
                         BigInteger[] serials, Date[] notBefore, Date[] notAfter,
                         boolean[] selfSigned, String attestationInfo) {
            this.chainLength = length;
            this.subjectDNs = subjects;
            this.issuerDNs = issuers;
            this.serialNumbers = serials;
            this.notBeforeDates = notBefore;
            this.notAfterDates = notAfter;
            this.isSelfSigned = selfSigned;
            this.attestationInfo = attestationInfo;
        }

        /**
         * Assumes each array holds at least chainLength entries; serial numbers and validity dates
         * are kept but not printed here.
         */
        public String toSummary() {
            StringBuilder sb = new StringBuilder();
            sb.append("Certificate Chain (" + chainLength + " certificates):\n");
            for (int i = 0; i < chainLength; i++) {
                sb.append(String.format("  [%d] %s\n", i, subjectDNs[i]));
                sb.append("      Issuer: " + issuerDNs[i] + "\n");
                sb.append("      Self-signed: " + isSelfSigned[i] + "\n");
            }
            if (attestationInfo != null) {
                sb.append("  Attestation Extension: " + attestationInfo + "\n");
            }
            return sb.toString();
        }
    }

    /**
     * Text form of a boot state; evaluateSecurityStatus picks the constant from the parsed number,
     * and getValue supplies the text used in summaries and warnings.
     */
    public enum BootState {
        UNKNOWN("unknown"),
        VERIFIED("verified"),
        SELF_SIGNED("self_signed"),
        UNVERIFIED("unverified"),
        FAILED("failed");
        private final String value;

        BootState(String v) {
            this.value = v;
        }

        /**
         * Matches the text case-insensitively, so "Verified" gives VERIFIED; null or unmatched
         * text gives UNKNOWN.
         */
        public static BootState fromValue(String value) {
            if (value == null) return UNKNOWN;
            for (BootState state : values()) {
                if (state.value.equalsIgnoreCase(value)) {
                    return state;
                }
            }
            return UNKNOWN;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * Maps the numeric security level parsed at position 1 of the extension to a label used in
     * logs and summaries.
     */
    public enum SecurityLevel {
        UNKNOWN(-1, "Unknown"),
        SOFTWARE(0, "Software"),
        TRUSTED_ENVIRONMENT(1, "TEE"),
        STRONGBOX(2, "StrongBox");
        private final String description;
        private final int value;

        SecurityLevel(int value, String description) {
            this.value = value;
            this.description = description;
        }

        /**
         * Linear search over the constants; any value other than 0, 1 or 2 gives UNKNOWN, e.g. 5
         * -> UNKNOWN, and the -1 default matches UNKNOWN directly.
         */
        public static SecurityLevel fromValue(int value) {
            for (SecurityLevel level : values()) {
                if (level.value == value) {
                    return level;
                }
            }
            return UNKNOWN;
        }

        public String getDescription() {
            return this.description;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * Immutable outcome. When built by evaluateSecurityStatus, errorMessage carries the warning
     * text and is null exactly when verified is true; failure() results carry only the reason,
     * with no chain info.
     */
    public static class VerificationResult {
        public final BootState bootState;
        public final SecurityLevel securityLevel;
        public final boolean deviceLocked;
        public final String errorMessage;
        public final String patchLevel;
        public final ChainInfo chainInfo;
        public final boolean verified;

        public VerificationResult(boolean verified, SecurityLevel securityLevel, BootState bootState,
                                  boolean deviceLocked, String patchLevel,
                                  String errorMessage, ChainInfo chainInfo) {
            this.verified = verified;
            this.securityLevel = securityLevel;
            this.bootState = bootState;
            this.deviceLocked = deviceLocked;
            this.patchLevel = patchLevel;
            this.errorMessage = errorMessage;
            this.chainInfo = chainInfo;
        }

        public static VerificationResult failure(String error) {
            return new VerificationResult(false, SecurityLevel.UNKNOWN, BootState.UNKNOWN, false, null, error, null);
        }

        public static VerificationResult success(SecurityLevel security, BootState boot,
                                                 boolean locked, String patch, ChainInfo chainInfo) {
            return new VerificationResult(true, security, boot, locked, patch, null, chainInfo);
        }

        /**
         * A failed result prints only its message, so the security level, boot state and lock flag
         * of a failed evaluation do not appear in this string.
         */
        public String toString() {
            if (!verified) {
                return "Verification FAILED: " + errorMessage;
            }
            return "Verification PASSED: SecurityLevel=" + securityLevel +
                    ", BootState=" + bootState +
                    ", DeviceLocked=" + deviceLocked +
                    ", PatchLevel=" + patchLevel;
        }
    }

    /**
     * Copies display details from each certificate in list order. Here self-signed means only that
     * subject and issuer names are equal, with no signature check, unlike verifyCertificateChain.
     * attestationInfo is left null for evaluateSecurityStatus to fill in.
     */
    private static ChainInfo buildChainInfo(List<X509Certificate> certs) {
        int size = certs.size();
        String[] subjects = new String[size];
        String[] issuers = new String[size];
        BigInteger[] serials = new BigInteger[size];
        Date[] notBefore = new Date[size];
        Date[] notAfter = new Date[size];
        boolean[] selfSigned = new boolean[size];

        for (int i = 0; i < size; i++) {
            X509Certificate cert = certs.get(i);
            subjects[i] = cert.getSubjectX500Principal().getName();
            issuers[i] = cert.getIssuerX500Principal().getName();
            serials[i] = cert.getSerialNumber();
            notBefore[i] = cert.getNotBefore();
            notAfter[i] = cert.getNotAfter();
            selfSigned[i] = cert.getSubjectX500Principal().equals(cert.getIssuerX500Principal());
        }

        return new ChainInfo(size, subjects, issuers, serials, notBefore, notAfter, selfSigned, null);
    }

    /**
     * Writes two lowercase hex digits per byte and shows negative bytes unsigned, e.g. {0x0a,
     * (byte) 0xff} -> "0aff". Null gives null, and an empty array gives an empty string.
     */
    private static String bytesToHex(byte[] bytes) {
        if (bytes == null) return null;
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /**
     * Reads only the first ASN.1 object, so any bytes after it are ignored; empty input yields
     * null rather than an exception. Try-with-resources closes the stream.
     */
    private static ASN1Primitive decodeASN1(byte[] bytes) throws IOException {
        try (ASN1InputStream stream = new ASN1InputStream(bytes)) {
            return stream.readObject();
        }
    }

    /**
     * Turns the parsed fields into the final result. chainInfo must be non-null, because its
     * arrays are carried into a new ChainInfo that also holds a one-line summary.
     */
    private static VerificationResult evaluateSecurityStatus(AttestationData data, ChainInfo chainInfo) {
        SecurityLevel secLevel = SecurityLevel.fromValue(data.securityLevel);

        // Fall back to the RootOfTrust boot state when no top-level value was parsed
        int bootStateValue = data.verifiedBootState;
        if (bootStateValue < 0 && data.rootOfTrustBootState >= 0) {
            bootStateValue = data.rootOfTrustBootState;
        }

        BootState bootState = BootState.UNKNOWN;
        // Numeric values map as 0 -> VERIFIED, 1 -> SELF_SIGNED, 2 -> UNVERIFIED and 3 -> FAILED;
        // -1 or any other value leaves UNKNOWN, which fails the check below.
        switch (bootStateValue) {
            case 0:
                bootState = BootState.VERIFIED;
                break;
            case 1:
                bootState = BootState.SELF_SIGNED;
                break;
            case 2:
                bootState = BootState.UNVERIFIED;
                break;
            case 3:
                bootState = BootState.FAILED;
                break;
        }

        boolean locked = data.deviceLocked;
        // Locked if either the top-level flag or the last RootOfTrust boolean parsed is true, e.g.
        // deviceLocked false with rootOfTrustDeviceLocked true gives true.
        if (!locked && data.rootOfTrustDeviceLocked) {
            locked = true;
        }

        Log.d(TAG, "Evaluating security status: securityLevel=" + data.securityLevel +
                ", bootState=" + bootStateValue + ", deviceLocked=" + locked);

        String chainInfoStr = "SecurityLevel=" + secLevel.getDescription() +
                ", BootState=" + bootState.getValue() +
                ", DeviceLocked=" + locked +
                ", PatchLevel=" + data.osPatchLevel;

        // Holds the same array references as chainInfo; only attestationInfo differs.
        ChainInfo detailedChainInfo = new ChainInfo(
                chainInfo.chainLength, chainInfo.subjectDNs, chainInfo.issuerDNs,
                chainInfo.serialNumbers, chainInfo.notBeforeDates, chainInfo.notAfterDates,
                chainInfo.isSelfSigned, chainInfoStr);

        // Each failing condition appends one sentence. The same three conditions decide verified
        // below, so the warnings are empty exactly when verified is true.
        StringBuilder warnings = new StringBuilder();

        if (secLevel == SecurityLevel.SOFTWARE) {
            warnings.append("Software-only key. ");
        }
        if (bootState != BootState.VERIFIED) {
            warnings.append("Boot state not verified: ").append(bootState.getValue()).append(". ");
        }
        if (!locked) {
            warnings.append("Device is unlocked. ");
        }

        // Example: level 1 (TEE), boot state 0 and locked gives true; boot state 2 alone makes it
        // false, with the warning "Boot state not verified: unverified. ".
        boolean verified = (secLevel != SecurityLevel.SOFTWARE) &&
                (bootState == BootState.VERIFIED) &&
                locked;

        if (warnings.length() > 0) {
            Log.w(TAG, "Verification warnings: " + warnings.toString());
        }

        return new VerificationResult(verified, secLevel, bootState, locked, data.osPatchLevel,
                warnings.length() > 0 ? warnings.toString() : null, detailedChainInfo);
    }

    // Positional entries carry no tags, so this never reports a match
    private static boolean hasTag(ASN1Sequence seq, int index, int tag) {
        if (index >= 0 && index < seq.size()) {
            return false;
        }
        return false;
    }

    /**
     * Tests shape only: 2 to 4 elements with an OCTET STRING first. Any other nested sequence at
     * top level is handed to parseAuthorizationList instead.
     */
    private static boolean isRootOfTrust(ASN1Sequence seq) {
        if (seq.size() < 2 || seq.size() > 4) {
            return false;
        }
        ASN1Encodable first = seq.getObjectAt(0);
        if (!(first instanceof ASN1OctetString)) {
            return false;
        }
        return true;
    }

    /**
     * Returns null when the extension is absent, when its wrapper is not an OCTET STRING, or on
     * any exception, such as a ClassCastException when the inner value is not a SEQUENCE. verify
     * treats every null the same way and routes it to verifyBasic.
     */
    private static AttestationData parseAttestationExtension(X509Certificate cert) {
        try {
            byte[] extensionValue = cert.getExtensionValue(ATTESTATION_OID);
            if (extensionValue == null) {
                Log.w(TAG, "No Attestation Extension found in certificate");
                return null;
            }

            Log.d(TAG, "Attestation Extension found, length: " + extensionValue.length);

            // This first decode strips the OCTET STRING wrapper added by getExtensionValue; the
            // second decode below reads the attestation sequence itself.
            ASN1Primitive octetStringDer = decodeASN1(extensionValue);
            if (!(octetStringDer instanceof ASN1OctetString)) {
                Log.e(TAG, "Expected OCTET STRING for extension value");
                return null;
            }
            byte[] extValue = ((ASN1OctetString) octetStringDer).getOctets();

            ASN1Sequence seq = (ASN1Sequence) decodeASN1(extValue);

            AttestationData data = new AttestationData();

            // Elements are routed first by ASN.1 type, then by position. With hasTag as written,
            // only the index tests decide, and an element of a handled type at an unlisted
            // position is ignored.
            for (int i = 0; i < seq.size(); i++) {
                ASN1Encodable obj = seq.getObjectAt(i);

                if (obj instanceof ASN1Integer) {
                    BigInteger value = ((ASN1Integer) obj).getValue();
                    if (i == 0) {
                        data.version = value.intValue();
                        Log.d(TAG, "Parsed version: " + data.version);
                    } else if (i == 7 || hasTag(seq, i, TAG_OS_VERSION)) {
                        // Treats the value as a packed number, e.g. 110203 -> major 11 (÷10000),
                        // minor 2 ((÷100)%100), patch 3 (%100), stored as "11.2.3".
                        int osVersionRaw = value.intValue();
                        data.osVersion = osVersionRaw / 10000;
                        data.osVersionMinor = (osVersionRaw / 100) % 100;
                        data.osVersionPatch = osVersionRaw % 100;
                        data.osVersionStr = data.osVersion + "." + data.osVersionMinor + "." + data.osVersionPatch;
                        Log.d(TAG, "Parsed osVersion: " + data.osVersionStr);
                    } else if (i == 8 || hasTag(seq, i, TAG_OS_PATCH_LEVEL)) {
                        int pl = value.intValue();
                        // Splits on 100, so 1234 -> "12-34"; %02d pads the second part, so 1205 ->
                        // "12-05".
                        data.osPatchLevel = String.format("%d-%02d", pl / 100, pl % 100);
                        Log.d(TAG, "Parsed osPatchLevel: " + data.osPatchLevel);
                    } else if (hasTag(seq, i, TAG_VENDOR_PATCH_LEVEL)) {
                        int vpl = value.intValue();
                        data.vendorPatchLevel = String.format("%d-%02d", vpl / 100, vpl % 100);
                        Log.d(TAG, "Parsed vendorPatchLevel: " + data.vendorPatchLevel);
                    } else if (hasTag(seq, i, TAG_BOOT_PATCH_LEVEL)) {
                        int bpl = value.intValue();
                        data.bootPatchLevel = String.format("%d-%02d", bpl / 100, bpl % 100);
                        Log.d(TAG, "Parsed bootPatchLevel: " + data.bootPatchLevel);
                    }
                } else if (obj instanceof ASN1Enumerated) {
                    ASN1Enumerated enumerated = (ASN1Enumerated) obj;
                    int enumValue = enumerated.getValue().intValue();
                    if (i == 1) {
                        data.securityLevel = enumValue;
                        Log.d(TAG, "Parsed securityLevel: " + data.securityLevel + " -> " + SecurityLevel.fromValue(enumValue).getDescription());
                    } else if (i == 10 || hasTag(seq, i, -1)) {
                        data.verifiedBootState = enumValue;
                        Log.d(TAG, "Parsed verifiedBootState: " + data.verifiedBootState);
                    } else if (hasTag(seq, i, -2)) {
                        data.attestationSecurityLevel = enumValue;
                        Log.d(TAG, "Parsed attestationSecurityLevel: " + data.attestationSecurityLevel);
                    }
                } else if (obj instanceof ASN1Sequence) {
                    ASN1Sequence sequence = (ASN1Sequence) obj;
                    // Here parseRootOfTrust gets isTee false, so it fills only the rootOfTrust
                    // fields and the boot key and hash, leaving deviceLocked and verifiedBootState
                    // untouched.
                    if (isRootOfTrust(sequence)) {
                        parseRootOfTrust(sequence, data, false);
                        Log.d(TAG, "Parsed RootOfTrust (top-level)");
                    } else {
                        // Passing the position lets parseAuthorizationList treat only the list at
                        // position 7 as the one whose RootOfTrust overwrites deviceLocked and
                        // verifiedBootState.
                        parseAuthorizationList(sequence, data, i);
                        Log.d(TAG, "Parsed AuthorizationList at index " + i);
                    }
                } else if (obj instanceof ASN1Boolean) {
                    ASN1Boolean bool = (ASN1Boolean) obj;
                    // Position 9 is the only boolean read here; evaluateSecurityStatus combines it
                    // with rootOfTrustDeviceLocked.
                    if (i == 9) {
                        data.deviceLocked = bool.isTrue();
                        Log.d(TAG, "Parsed deviceLocked: " + data.deviceLocked);
                    } else if (hasTag(seq, i, -3)) {
                        data.individualAttestation = bool.isTrue();
                        Log.d(TAG, "Parsed individualAttestation: " + data.individualAttestation);
                    }
                } else if (obj instanceof DEROctetString) {
                    byte[] raw = ((DEROctetString) obj).getOctets();
                    if (i == 4) {
                        // Raw bytes are kept for verifyChallenge; a challenge found later in an
                        // authorization list replaces them.
                        data.challenge = raw;
                        Log.d(TAG, "Parsed attestationChallenge: " + bytesToHex(raw));
                    } else if (hasTag(seq, i, TAG_APPLICATION_ID)) {
                        data.applicationId = bytesToHex(raw);
                        Log.d(TAG, "Parsed applicationId: " + data.applicationId);
                    }
                }
            }

            Log.d(TAG, "Parsed Attestation Data: " + data);
            return data;
        } catch (Exception e) {
            Log.e(TAG, "Failed to parse Attestation Extension", e);
            return null;
        }
    }

    /**
     * Reads only tagged elements, keyed by tag number, and skips untagged ones. Any exception is
     * logged and swallowed, so values parsed before the failure remain in data and the top-level
     * loop carries on.
     */
    private static void parseAuthorizationList(ASN1Sequence authList, AttestationData data, int listIndex) {
        try {
            // Only the list at top-level position 7 counts as TEE, which decides whether
            // parseRootOfTrust also updates deviceLocked and verifiedBootState.
            boolean isTee = (listIndex == 7);
            Log.d(TAG, "Parsing AuthorizationList (index=" + listIndex + ", isTee=" + isTee + ")");

            for (int j = 0; j < authList.size(); j++) {
                ASN1Encodable element = authList.getObjectAt(j);
                if (element instanceof ASN1TaggedObject) {
                    ASN1TaggedObject tagged = (ASN1TaggedObject) element;
                    int tagNum = tagged.getTagNo();
                    // getBaseObject returns the tagged content as decoded. The instanceof checks
                    // below skip a value of unexpected type without raising an error.
                    ASN1Object value = tagged.getBaseObject();

                    Log.d(TAG, "  Tag " + tagNum + " in list " + listIndex);

                    switch (tagNum) {
                        // These tags are recognised but not recorded, which keeps them out of the
                        // unknown-tag log in the default branch.
                        case TAG_PURPOSE:
                        case TAG_ALGORITHM:
                        case TAG_KEY_SIZE:
                        case TAG_DIGEST:
                        case TAG_PADDING:
                        case TAG_ECCURVE:
                        case TAG_ALL_APPLICATIONS:
                            break;
                        case TAG_NO_AUTH_REQUIRED:
                        case TAG_USER_AUTH_TYPE:
                        case TAG_AUTH_TIMEOUT:
                        case TAG_ALLOW_WHILE_ON_BODY:
                        case TAG_TRUSTED_USER_PRESENCE_REQUIRED:
                        case TAG_TRUSTED_CONFIRMATION_REQUIRED:
                        case TAG_UNLOCKED_DEVICE_REQUIRED:
                            break;
                        case TAG_ROOT_OF_TRUST:
                            if (value instanceof ASN1Sequence) {
                                parseRootOfTrust((ASN1Sequence) value, data, isTee);
                            }
                            break;
                        case TAG_APPLICATION_ID:
                            if (value instanceof ASN1OctetString) {
                                data.applicationId = bytesToHex(((ASN1OctetString) value).getOctets());
                            }
                            break;
                        case TAG_BOOT_PATCH_LEVEL:
                            if (value instanceof ASN1Integer) {
                                int pl = ((ASN1Integer) value).getValue().intValue();
                                data.bootPatchLevel = String.format("%d-%02d", pl / 100, pl % 100);
                            }
                            break;
                        case TAG_VENDOR_PATCH_LEVEL:
                            if (value instanceof ASN1Integer) {
                                int vpl = ((ASN1Integer) value).getValue().intValue();
                                data.vendorPatchLevel = String.format("%d-%02d", vpl / 100, vpl % 100);
                            }
                            break;
                        case TAG_CREATION_DATE_TIME:
                            if (value instanceof ASN1Integer) {
                                // Stored as the raw integer; longValue keeps values beyond the int
                                // range that intValue would cut off.
                                data.creationDateTime = ((ASN1Integer) value).getValue().longValue();
                            }
                            break;
                        case TAG_ORIGIN:
                        case TAG_ROLLBACK_RESISTANCE:
                            break;
                        case TAG_ATTESTATION_APPLICATION_ID:
                            break;
                        case TAG_ATTESTATION_CHALLENGE:
                            if (value instanceof ASN1OctetString) {
                                data.challenge = ((ASN1OctetString) value).getOctets();
                                Log.d(TAG, "  Found challenge in AuthorizationList");
                            }
                            break;
                        case TAG_OS_VERSION:
                            if (value instanceof ASN1Integer) {
                                int osVersionRaw = ((ASN1Integer) value).getValue().intValue();
                                data.osVersion = osVersionRaw / 10000;
                                data.osVersionMinor = (osVersionRaw / 100) % 100;
                                data.osVersionPatch = osVersionRaw % 100;
                                data.osVersionStr = data.osVersion + "." + data.osVersionMinor + "." + data.osVersionPatch;
                            }
                            break;
                        case TAG_OS_PATCH_LEVEL:
                            if (value instanceof ASN1Integer) {
                                int pl = ((ASN1Integer) value).getValue().intValue();
                                data.osPatchLevel = String.format("%d-%02d", pl / 100, pl % 100);
                            }
                            break;
                        default:
                            Log.d(TAG, "Unknown AuthorizationList tag: " + tagNum);
                            break;
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to parse AuthorizationList", e);
        }
    }

    /**
     * Fills fields by element type rather than position. The first OCTET STRING becomes
     * verifiedBootKey and later ones become verifiedBootHash. Because verifiedBootKey persists
     * across calls, a second RootOfTrust sends its first OCTET STRING to verifiedBootHash.
     */
    private static void parseRootOfTrust(ASN1Sequence rot, AttestationData data, boolean isTee) {
        try {
            Log.d(TAG, "  Parsing RootOfTrust (tee=" + isTee + ", size=" + rot.size() + ")");

            for (int i = 0; i < rot.size(); i++) {
                ASN1Encodable child = rot.getObjectAt(i);
                Log.d(TAG, "    RootOfTrust element[" + i + "]: " + child.getClass().getSimpleName());

                if (child instanceof ASN1OctetString) {
                    byte[] raw = ((ASN1OctetString) child).getOctets();
                    Log.d(TAG, "    verifiedBootKey/Hash: " + bytesToHex(raw));
                    if (data.verifiedBootKey == null) {
                        data.verifiedBootKey = bytesToHex(raw);
                    } else {
                        data.verifiedBootHash = bytesToHex(raw);
                    }
                } else if (child instanceof ASN1Boolean) {
                    boolean b = ((ASN1Boolean) child).isTrue();
                    Log.d(TAG, "    deviceLocked: " + b);
                    // Always recorded for the fallback in evaluateSecurityStatus; the main
                    // deviceLocked flag is overwritten only for the TEE list.
                    data.rootOfTrustDeviceLocked = b;
                    if (isTee) {
                        data.deviceLocked = b;
                    }
                } else if (child instanceof ASN1Enumerated) {
                    int enumValue = ((ASN1Enumerated) child).getValue().intValue();
                    Log.d(TAG, "    verifiedBootState: " + enumValue);
                    // Kept for the fallback that evaluateSecurityStatus uses when
                    // verifiedBootState is still -1.
                    data.rootOfTrustBootState = enumValue;
                    if (isTee) {
                        data.verifiedBootState = enumValue;
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to parse RootOfTrust", e);
        }
    }

    /**
     * Returns failure for a null or empty chain, a broken signature chain or a challenge mismatch;
     * a leaf without a parseable extension goes to verifyBasic, which never passes. Any exception
     * from Base64 or certificate decoding becomes a failure whose message includes the exception
     * text.
     */
    public static VerificationResult verify(String[] certificateChainBase64, byte[] expectedChallenge) {
        if (certificateChainBase64 == null || certificateChainBase64.length == 0) {
            return VerificationResult.failure("Certificate chain is empty");
        }

        Log.d(TAG, "Starting verification with " + certificateChainBase64.length + " certificates");

        try {
            List<X509Certificate> certificates = new ArrayList<>();
            for (int i = 0; i < certificateChainBase64.length; i++) {
                String certBase64 = certificateChainBase64[i];
                byte[] certBytes = Base64.decode(certBase64, Base64.NO_WRAP);

                // A factory is obtained for each certificate; generateCertificate throws on
                // malformed data, which ends the whole call through the outer catch.
                CertificateFactory factory = CertificateFactory.getInstance("X.509");
                X509Certificate cert = (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(certBytes));
                certificates.add(cert);

                Log.d(TAG, "Parsed certificate[" + i + "]: " + cert.getSubjectX500Principal().getName());
            }

            // Built before the signature checks, but returned only on paths that get past
            // verifyCertificateChain, because failure() results carry no chain info.
            ChainInfo chainInfo = buildChainInfo(certificates);

            boolean chainVerified = verifyCertificateChain(certificates);
            if (!chainVerified) {
                return VerificationResult.failure("Certificate chain signature verification failed");
            }

            // Element 0 is taken as the leaf, matching the leaf-first order that
            // verifyCertificateChain checks.
            X509Certificate leafCert = certificates.get(0);
            AttestationData attestationData = parseAttestationExtension(leafCert);
            if (attestationData == null) {
                Log.w(TAG, "No Attestation Extension found, using basic verification");
                return verifyBasic(leafCert, expectedChallenge, chainInfo);
            }

            // Without an expected challenge (verifySimple) the challenge is not compared
            boolean challengeMatch = verifyChallenge(expectedChallenge, attestationData.challenge);
            if (expectedChallenge != null && !challengeMatch) {
                return VerificationResult.failure("Attestation challenge does not match");
            }

            return evaluateSecurityStatus(attestationData, chainInfo);
        } catch (Exception e) {
            Log.e(TAG, "Verification error", e);
            return VerificationResult.failure("Verification error: " + e.getMessage());
        }
    }

    /**
     * Checks only the leaf's validity window against the current clock and only logs a chain
     * shorter than 3. An expired leaf gets its own message; otherwise the result is the fixed
     * failure below.
     */
    private static VerificationResult verifyBasic(X509Certificate leafCert, byte[] expectedChallenge, ChainInfo chainInfo) {
        Date now = new Date();
        if (now.before(leafCert.getNotBefore()) || now.after(leafCert.getNotAfter())) {
            return VerificationResult.failure("Certificate is expired or not yet valid");
        }

        if (chainInfo.chainLength < 3) {
            Log.w(TAG, "Short certificate chain: " + chainInfo.chainLength);
        }

        // A leaf without the attestation extension attests nothing
        return new VerificationResult(false, SecurityLevel.UNKNOWN, BootState.UNKNOWN, false, null,
                "No Attestation Extension in leaf certificate", chainInfo);
    }

    /**
     * Expects the leaf first and the root last: each certificate must verify against the next
     * one's public key, and the last against its own. With 3 certificates the checks are [0] by
     * [1], [1] by [2] and [2] by [2]. A single certificate or any failed check gives false.
     */
    private static boolean verifyCertificateChain(List<X509Certificate> certificates) {
        try {
            if (certificates.size() < 2) {
                Log.w(TAG, "Certificate chain too short: " + certificates.size());
                return false;
            }

            for (int i = 0; i < certificates.size() - 1; i++) {
                X509Certificate cert = certificates.get(i);
                X509Certificate issuer = certificates.get(i + 1);

                try {
                    cert.verify(issuer.getPublicKey());
                    Log.d(TAG, "Certificate[" + i + "] verified by [" + (i + 1) + "]");
                } catch (Exception e) {
                    Log.e(TAG, "Certificate[" + i + "] verification failed: " + e.getMessage());
                    return false;
                }
            }

            X509Certificate rootCert = certificates.get(certificates.size() - 1);
            try {
                rootCert.verify(rootCert.getPublicKey());
                Log.d(TAG, "Root certificate is self-signed");
            } catch (Exception e) {
                Log.w(TAG, "Root certificate is not self-signed");
                return false;
            }

            return true;
        } catch (Exception e) {
            Log.e(TAG, "Certificate chain verification error", e);
            return false;
        }
    }

    /**
     * If either side is null, the result is reference equality, true only when both are null.
     * Otherwise MessageDigest.isEqual compares the lengths and every byte, e.g. {1,2} against
     * {1,2,3} is false.
     */
    private static boolean verifyChallenge(byte[] expectedChallenge, byte[] attestationChallenge) {
        if (expectedChallenge == null || attestationChallenge == null) {
            return expectedChallenge == attestationChallenge;
        }
        return MessageDigest.isEqual(expectedChallenge, attestationChallenge);
    }

    /**
     * Passes null as the expected challenge, so the result rests only on the chain signatures and
     * the parsed security state.
     */
    public static VerificationResult verifySimple(String[] certificateChainBase64) {
        return verify(certificateChainBase64, null);
    }
}
