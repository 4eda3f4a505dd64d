package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** A SafeParcel object that carries no fields of its own. */
public final class ResolutionSpec extends ParcelableBase {
    public static final Parcelable.Creator<ResolutionSpec> CREATOR = new IndexedParcelCreator(27);

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ErrorUtils.finishObjectHeader(parcel, ErrorUtils.beginObjectHeader(parcel, 20293));
    }
}
