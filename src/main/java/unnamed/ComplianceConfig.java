package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** A SafeParcel object that carries no fields of its own. */
public final class ComplianceConfig extends ParcelableBase {
    public static final Parcelable.Creator<ComplianceConfig> CREATOR = new IndexedParcelCreator(28);

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ErrorUtils.finishObjectHeader(parcel, ErrorUtils.beginObjectHeader(parcel, 20293));
    }
}
