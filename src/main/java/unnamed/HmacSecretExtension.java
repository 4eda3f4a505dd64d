/*
 * Carries the inputs of an hmac-secret extension: a COSE key-agreement key, an encrypted salt, a
 * salt authentication value and a PIN/UV auth protocol number. Two instances are equal when the
 * three byte sequences and the protocol number all match, and hashCode uses those same four
 * values. toString turns each byte sequence into text through ByteEncoding. writeToParcel writes
 * the four values as fields 1 to 4 inside one object header, so anything that reads them back must
 * use the same field ids.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class HmacSecretExtension extends ParcelableBase {
    /**
     * Android finds this public static CREATOR field by name when it rebuilds an instance from a
     * Parcel, so the field must keep that name and modifiers.
     */
    public static final Parcelable.Creator<HmacSecretExtension> CREATOR = new HmacSecretExtensionCreator(29);
    public final ByteSequence coseKeyAgreement;
    public final ByteSequence saltEnc;
    public final ByteSequence saltAuth;
    public final int pinUvAuthProtocol;

    public HmacSecretExtension(ByteSequence coseKeyAgreement, ByteSequence saltEnc, ByteSequence saltAuth, int pinUvAuthProtocol) {
        this.coseKeyAgreement = coseKeyAgreement;
        this.saltEnc = saltEnc;
        this.saltAuth = saltAuth;
        this.pinUvAuthProtocol = pinUvAuthProtocol;
    }

    @Override
    public final boolean equals(Object object) {
        // Uses instanceof, so a null argument gives false without any separate check.
        if (!(object instanceof HmacSecretExtension)) {
            return false;
        }
        HmacSecretExtension o = (HmacSecretExtension) object;
        return ErrorUtils.areEqual(this.coseKeyAgreement, o.coseKeyAgreement) && ErrorUtils.areEqual(this.saltEnc, o.saltEnc) && ErrorUtils.areEqual(this.saltAuth, o.saltAuth) && this.pinUvAuthProtocol == o.pinUvAuthProtocol;
    }

    @Override
    public final int hashCode() {
        // The protocol number is boxed so that all four values that equals compares go into one
        // Arrays.hashCode call, keeping equal objects' hashes equal.
        return Arrays.hashCode(new Object[]{this.coseKeyAgreement, this.saltEnc, this.saltAuth, Integer.valueOf(this.pinUvAuthProtocol)});
    }

    @Override
    public final String toString() {
        // A null sequence passes a null array to the encoder rather than failing, so toString
        // works with any of the three fields unset.
        String encodedKey = ByteEncoding.encodeToString(this.coseKeyAgreement == null ? null : this.coseKeyAgreement.toBytes());
        String encodedSaltEnc = ByteEncoding.encodeToString(this.saltEnc == null ? null : this.saltEnc.toBytes());
        String encodedSaltAuth = ByteEncoding.encodeToString(this.saltAuth == null ? null : this.saltAuth.toBytes());
        return StringOps.appendIntAndText(StringOps.newBuilderFive("HmacSecretExtension{coseKeyAgreement=", encodedKey, ", saltEnc=", encodedSaltEnc, ", saltAuth=").append(encodedSaltAuth)
                .append(", getPinUvAuthProtocol="), this.pinUvAuthProtocol, "}");
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The header opened here is closed by finishObjectHeader at the end, and every field must
        // be written between the two calls.
        int header = ErrorUtils.beginObjectHeader(parcel, 20293);
        ByteSequence coseKeyAgreement = this.coseKeyAgreement;
        // A null sequence is written as a null array under its field id instead of throwing.
        ErrorUtils.writeByteArray(parcel, 1, coseKeyAgreement == null ? null : coseKeyAgreement.toBytes(), false);
        ByteSequence saltEnc = this.saltEnc;
        ErrorUtils.writeByteArray(parcel, 2, saltEnc == null ? null : saltEnc.toBytes(), false);
        ByteSequence saltAuth = this.saltAuth;
        ErrorUtils.writeByteArray(parcel, 3, saltAuth == null ? null : saltAuth.toBytes(), false);
        // The header for field 4 must come directly before the raw int it describes.
        ErrorUtils.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.pinUvAuthProtocol);
        ErrorUtils.finishObjectHeader(parcel, header);
    }
}
