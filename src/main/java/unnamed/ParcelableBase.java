package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/** A Play-services parcelable written in the SafeParcel format (describeContents 0). */
public abstract class ParcelableBase extends AbstractSafeParcelable {
}
