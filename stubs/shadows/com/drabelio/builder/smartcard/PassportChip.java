/*
 * Stand-in for an ePassport chip (a device): answers a reader's APDUs as an ICAO 9303 chip does.
 * Its files are built from the MRZ and the face image it is given: DG1 (the MRZ), DG2 (the face),
 * DG11 (the holder's full name) and the SOD, which signs their SHA-256 hashes. A reader selects the
 * passport applet, passes basic access control (GET CHALLENGE, EXTERNAL AUTHENTICATE with the keys
 * of the MRZ), then selects and reads the files under 3DES secure messaging.
 */
package com.drabelio.builder.smartcard;

import net.sf.scuba.smartcards.CommandAPDU;
import net.sf.scuba.tlv.TLVInputStream;
import net.sf.scuba.tlv.TLVOutputStream;

import org.jmrtd.BACKey;
import org.jmrtd.Util;
import org.jmrtd.lds.SODFile;
import org.jmrtd.lds.icao.DG11File;
import org.jmrtd.lds.icao.DG1File;
import org.jmrtd.lds.icao.DG2File;
import org.jmrtd.lds.icao.MRZInfo;
import org.jmrtd.lds.iso19794.FaceImageInfo;
import org.jmrtd.lds.iso19794.FaceInfo;
import org.jmrtd.protocol.BACProtocol;
import org.bouncycastle.x509.X509V3CertificateGenerator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.KeyPair;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.security.auth.x500.X500Principal;

/**
 * Unlike an ICAO 9303 chip, which must hold EF.COM (file 011E) and may offer PACE, active or chip
 * authentication, this one holds only DG1, DG2, DG11 and the SOD and knows only BAC. Selecting
 * 011E under secure messaging gives 6A82, and a command it does not handle gives 6D00 there.
 */
public class PassportChip {
    private static final byte[] APPLET = {(byte) 0xA0, 0, 0, 2, 0x47, 0x10, 1};
    private final Map<Integer, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final SecretKey kEnc;
    private final SecretKey kMac;
    private SecretKey ksEnc;
    private SecretKey ksMac;
    private byte[] rndIc;
    private long ssc;
    private byte[] selected;

    /** A chip for a TD3 (passport) MRZ of two lines of 44 characters, with that face image (JPEG, its size left unstated). */
    public PassportChip(String mrz, byte[] faceImage) throws GeneralSecurityException, IOException {
        MRZInfo info = new MRZInfo(mrz);
        byte[] seed = BACProtocol.computeKeySeedForBAC(new BACKey(info.getDocumentNumber(), info.getDateOfBirth(), info.getDateOfExpiry()));
        kEnc = Util.deriveKey(seed, Util.ENC_MODE);
        kMac = Util.deriveKey(seed, Util.MAC_MODE);
        FaceImageInfo face = new FaceImageInfo(info.getGender(), FaceImageInfo.EyeColor.UNSPECIFIED, 0,
                FaceImageInfo.HAIR_COLOR_UNSPECIFIED, FaceImageInfo.EXPRESSION_UNSPECIFIED, new int[3], new int[3],
                FaceImageInfo.FACE_IMAGE_TYPE_FULL_FRONTAL, FaceImageInfo.IMAGE_COLOR_SPACE_RGB24,
                FaceImageInfo.SOURCE_TYPE_STATIC_PHOTO_DIGITAL_CAM, 0, 0, new FaceImageInfo.FeaturePoint[0],
                0, 0, new ByteArrayInputStream(faceImage),
                faceImage.length, FaceImageInfo.IMAGE_DATA_TYPE_JPEG);
        String fullName = info.getPrimaryIdentifier() + "<<" + info.getSecondaryIdentifier().replace(' ', '<');
        Map<Integer, byte[]> hashes = new HashMap<>();
        put(1, 0x0101, new DG1File(info).getEncoded(), hashes);
        put(2, 0x0102, new DG2File(Collections.singletonList(new FaceInfo(Collections.singletonList(face)))).getEncoded(), hashes);
        put(11, 0x010B, new DG11File(fullName, null, null, (String) null, null, null, null, null, null, null, null, null, null).getEncoded(), hashes);
        KeyPair signer = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        X509V3CertificateGenerator certificate = new X509V3CertificateGenerator();
        X500Principal name = new X500Principal("CN=Document Signer," + "C=" + info.getIssuingState().replace("<", ""));
        certificate.setSerialNumber(BigInteger.ONE);
        certificate.setIssuerDN(name);
        certificate.setSubjectDN(name);
        certificate.setNotBefore(new Date());
        certificate.setNotAfter(new Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000));
        certificate.setPublicKey(signer.getPublic());
        certificate.setSignatureAlgorithm("SHA256withRSA");
        // The document signer certificate is self-signed with an RSA key made for each chip, where
        // a real one is issued under the issuing state's CSCA. The SOD's hashes and signature
        // check out, but no trust chain to a CSCA does.
        files.put(0x011D, new SODFile("SHA-256", "SHA256withRSA", hashes, signer.getPrivate(), certificate.generate(signer.getPrivate())).getEncoded());
    }

    private void put(int dataGroup, int fid, byte[] encoded, Map<Integer, byte[]> hashes) throws GeneralSecurityException {
        files.put(fid, encoded);
        hashes.put(dataGroup, MessageDigest.getInstance("SHA-256").digest(encoded));
    }

    /** The response APDU (data and status word) to a command APDU. */
    public synchronized byte[] transceive(byte[] apdu) throws GeneralSecurityException, IOException {
        CommandAPDU command = new CommandAPDU(apdu);
        // Selecting with P1 other than 4, or any command other than GET CHALLENGE and EXTERNAL
        // AUTHENTICATE, is refused with 6982 when plain. A plain command also leaves the BAC
        // session keys and counter as they were, whereas a 9303 chip ends secure messaging on a
        // plain APDU.
        if ((command.getCLA() & 0x0C) != 0x0C) {
            return execute(command.getINS(), command.getP1(), command.getP2(), command.getData(), command.getNe(), false);
        }
        if (ksMac == null) {
            return status(0x6988);
        }
        byte[] do87 = new byte[0];
        byte[] do97 = new byte[0];
        byte[] data = new byte[0];
        int ne = 0;
        byte[] mac = null;
        TLVInputStream in = new TLVInputStream(new ByteArrayInputStream(command.getData()));
        while (in.available() > 0) {
            int tag = in.readTag();
            in.readLength();
            byte[] value = in.readValue();
            if (tag == 0x87) {
                do87 = tlv(0x87, value);
                data = Arrays.copyOfRange(value, 1, value.length);
            } else if (tag == 0x97) {
                do97 = tlv(0x97, value);
                ne = value[0] == 0 ? 256 : value[0] & 0xFF;
            } else if (tag == 0x8E) {
                mac = value;
            }
        }
        ssc++;
        byte[] header = {(byte) command.getCLA(), (byte) command.getINS(), (byte) command.getP1(), (byte) command.getP2()};
        if (mac == null || !MessageDigest.isEqual(mac, mac(ksMac, concat(counter(), Util.pad(header, 8), do87, do97)))) {
            ksEnc = ksMac = null;
            return status(0x6988);
        }
        if (data.length > 0) {
            data = Util.unpad(crypt(Cipher.DECRYPT_MODE, ksEnc, data));
        }
        byte[] response = execute(command.getINS(), command.getP1(), command.getP2(), data, ne, true);
        byte[] body = Arrays.copyOf(response, response.length - 2);
        byte[] sw = Arrays.copyOfRange(response, response.length - 2, response.length);
        ssc++;
        byte[] out87 = body.length == 0 ? new byte[0] : tlv(0x87, concat(new byte[]{1}, crypt(Cipher.ENCRYPT_MODE, ksEnc, Util.pad(body, 8))));
        byte[] out99 = tlv(0x99, sw);
        return concat(out87, out99, tlv(0x8E, mac(ksMac, concat(counter(), out87, out99))), sw);
    }

    private byte[] execute(int ins, int p1, int p2, byte[] data, int ne, boolean secure) throws GeneralSecurityException {
        if (ins == 0xA4 && p1 == 4) {
            return status(Arrays.equals(data, APPLET) ? 0x9000 : 0x6A82);
        } else if (ins == 0x84) {
            rndIc = new byte[8];
            random.nextBytes(rndIc);
            return concat(rndIc, status(0x9000));
        } else if (ins == 0x82) {
            return externalAuthenticate(data);
        } else if (!secure) {
            return status(0x6982);
        } else if (ins == 0xA4) {
            selected = files.get(((data[0] & 0xFF) << 8) | (data[1] & 0xFF));
            return status(selected == null ? 0x6A82 : 0x9000);
        } else if (ins == 0xB0) {
            // ISO 7816-4 takes a P1 with its top bit set as a short file identifier in bits 5 to
            // 1, with P2 as the offset. Here that bit is only masked off, so such a read treats
            // P1's low seven bits as the offset's high byte in the file selected before.
            int offset = ((p1 & 0x7F) << 8) | p2;
            if (selected == null) {
                return status(0x6986);
            } else if (offset > selected.length) {
                return status(0x6B00);
            }
            return concat(Arrays.copyOfRange(selected, offset, Math.min(selected.length, offset + ne)), status(0x9000));
        }
        return status(0x6D00);
    }

    /** Checks the reader's cryptogram with the MRZ keys, answers with its own, and starts secure messaging. */
    private byte[] externalAuthenticate(byte[] data) throws GeneralSecurityException {
        byte[] cryptogram = Arrays.copyOf(data, 32);
        if (rndIc == null || data.length != 40 || !MessageDigest.isEqual(Arrays.copyOfRange(data, 32, 40), mac(kMac, cryptogram))) {
            return status(0x6300);
        }
        byte[] s = crypt(Cipher.DECRYPT_MODE, kEnc, cryptogram);
        if (!Arrays.equals(Arrays.copyOfRange(s, 8, 16), rndIc)) {
            return status(0x6300);
        }
        byte[] kIc = new byte[16];
        random.nextBytes(kIc);
        byte[] answer = crypt(Cipher.ENCRYPT_MODE, kEnc, concat(rndIc, Arrays.copyOf(s, 8), kIc));
        byte[] seed = Arrays.copyOfRange(s, 16, 32);
        for (int i = 0; i < 16; i++) {
            seed[i] ^= kIc[i];
        }
        ksEnc = Util.deriveKey(seed, Util.ENC_MODE);
        ksMac = Util.deriveKey(seed, Util.MAC_MODE);
        ssc = BACProtocol.computeSendSequenceCounter(rndIc, Arrays.copyOf(s, 8));
        return concat(answer, mac(kMac, answer), status(0x9000));
    }

    private byte[] counter() {
        return ByteBuffer.allocate(8).putLong(ssc).array();
    }

    private static byte[] crypt(int mode, SecretKey key, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");
        cipher.init(mode, key, new IvParameterSpec(new byte[8]));
        return cipher.doFinal(data);
    }

    private static byte[] mac(SecretKey key, byte[] data) throws GeneralSecurityException {
        return Util.getMac("ISO9797ALG3WITHISO7816-4PADDING", key).doFinal(data);
    }

    private static byte[] tlv(int tag, byte[] value) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        TLVOutputStream out = new TLVOutputStream(bytes);
        out.writeTag(tag);
        out.writeValue(value);
        out.flush();
        return bytes.toByteArray();
    }

    private static byte[] status(int sw) {
        return new byte[]{(byte) (sw >> 8), (byte) sw};
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }
}
