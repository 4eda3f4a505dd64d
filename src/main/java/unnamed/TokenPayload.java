/*
 * Parcelable carrying a raw id, a raw payload and a token type, written as one headered block with
 * fields numbered 1 to 3; CREATOR is the ParcelableCreator built with 13.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;

public final class TokenPayload extends ParcelableBase {
    @JvmField
    @NotNull
    public static final Parcelable.Creator<TokenPayload> CREATOR = new ParcelableCreator(13);
    public final byte[] rawId;
    public final byte[] rawPayload;
    public final String tokenType;

    public TokenPayload(byte[] rawId, String tokenType, byte[] rawPayload) {
        super();
        this.rawId = rawId;
        this.rawPayload = rawPayload;
        this.tokenType = tokenType;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // getClass throws NullPointerException on a null parcel before anything is written.
        parcel.getClass();
        // beginHeader returns the position endHeader needs to close the block, so every field must
        // be written between those two calls.
        int headerStart = ErrorUtils.beginHeader(parcel, 20293);
        ErrorUtils.writeBytes(parcel, 1, this.rawId, false);
        ErrorUtils.writeBytes(parcel, 2, this.rawPayload, false);
        ErrorUtils.writeString(parcel, 3, this.tokenType, false);
        ErrorUtils.endHeader(parcel, headerStart);
    }
}
