/*
 * Parcelable value holding compliance options and an enabled flag, with a shared DEFAULT instance.
 * In normal use, writeToParcel writes a marker int and then a header-framed body: field 1 holds
 * the compliance options and field 2 holds the flag as 0 or 1. When pendingRollback is set, it
 * writes nothing and shrinks the parcel by four bytes instead. equals and hashCode cover all three
 * fields, while toString shows only the compliance options.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Arrays;

public final class ApiMetadata extends ParcelableBase {
    @NonNull
    public static final Parcelable.Creator<ApiMetadata> CREATOR = CreatorFactory.apiMetadataCreator;

    public static final ApiMetadata DEFAULT;
    /**
     * The only mutable field, and it takes part in equals and hashCode. Changing it on an instance
     * already used as a hash key changes that key's hash.
     */
    public boolean pendingRollback;
    public final ComplianceConfig complianceOptions;
    public final boolean enabled;

    static {
        ApiMetadata apiMetadata = new ApiMetadata(null, false);
        apiMetadata.pendingRollback = false;
        DEFAULT = apiMetadata;
    }

    public ApiMetadata(ComplianceConfig complianceOptions, boolean enabled) {
        this.complianceOptions = complianceOptions;
        this.enabled = enabled;
    }

    public final boolean equals(Object obj) {
        if (obj instanceof ApiMetadata) {
            ApiMetadata apiMetadata = (ApiMetadata) obj;
            if (ErrorUtils.objectsEqual(this.complianceOptions, apiMetadata.complianceOptions) && this.pendingRollback == apiMetadata.pendingRollback && this.enabled == apiMetadata.enabled) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.complianceOptions, this.pendingRollback, this.enabled});
    }

    public final String toString() {
        String valueOf = String.valueOf(this.complianceOptions);
        // Capacity is the length of the options text plus 31. That is the 30-character fixed
        // prefix plus the closing parenthesis.
        StringBuilder sb = new StringBuilder(valueOf.length() + 31);
        sb.append("ApiMetadata(complianceOptions=");
        sb.append(valueOf);
        sb.append(")");
        return sb.toString();
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        if (this.pendingRollback) {
            // Take back the last four bytes written to the parcel.
            parcel.setDataPosition(parcel.dataPosition() - 4);
            parcel.setDataSize(parcel.dataSize() - 4);
            return;
        }
        parcel.writeInt(IndexedParcelCreator.API_METADATA_MARKER);
        int headerPosition = ErrorUtils.beginHeader(parcel, 20293);
        ErrorUtils.writeParcelable(parcel, 1, this.complianceOptions, flags, false);
        // Field 2 is declared as 4 bytes long, which matches the single int written next.
        ErrorUtils.writeFieldHeader(parcel, 2, 4);
        parcel.writeInt(this.enabled ? 1 : 0);
        ErrorUtils.finishHeader(parcel, headerPosition);
    }
}
