/*
 * A Parcelable with no fields. writeToParcel writes only an empty header block, and CREATOR, a
 * ParcelableCreator, rebuilds instances.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;

public final class EmptyParcelable2 extends ParcelableBase {
    @JvmField
    @NotNull
    public static final Parcelable.Creator<EmptyParcelable2> CREATOR;

    static {
        CREATOR = new ParcelableCreator(16);
    }


    @Override
    public void writeToParcel(@NotNull Parcel parcel, int flags) {
        // Throws NullPointerException on a null parcel.
        parcel.getClass();
        int header = ErrorUtils.beginHeader(parcel, 20293);
        // Nothing is written between begin and finish, so the block is empty.
        ErrorUtils.finishHeader(parcel, header);
    }
}
