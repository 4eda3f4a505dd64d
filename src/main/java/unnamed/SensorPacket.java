/*
 * A Parcelable value holding a resolution spec, two flags, a level and two int arrays.
 * writeToParcel writes these as fields 1 to 6 inside one object header. The two int arrays are
 * each wrapped in their own nested header, and an array that is null is skipped entirely.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

public final class SensorPacket extends ParcelableBase {
    @NonNull
    @KeepForSdk
    public static final Parcelable.Creator<SensorPacket> CREATOR = new IndexedParcelCreator(26);
    public final ResolutionSpec resolution;
    public final boolean isTracking;
    public final boolean isFiltered;
    public final int[] ids;
    public final int level;
    public final int[] extraIds;

    public SensorPacket(
            ResolutionSpec resolution,
            boolean isTracking,
            boolean isFiltered,
            int[] ids,
            int level,
            int[] extraIds) {
        this.resolution = resolution;
        this.isTracking = isTracking;
        this.isFiltered = isFiltered;
        this.ids = ids;
        this.level = level;
        this.extraIds = extraIds;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ErrorUtils.beginObjectHeader(parcel, 20293);
        // The nested resolution is written as field 1, and the caller's flags are passed on to it.
        ErrorUtils.writeParcelable(parcel, 1, resolution, flags, false);
        ErrorUtils.writeHeader(parcel, 2, 4);
        // Booleans are stored as ints, 1 for true and 0 for false, each after its own field
        // header.
        parcel.writeInt(isTracking ? 1 : 0);
        ErrorUtils.writeHeader(parcel, 3, 4);
        parcel.writeInt(isFiltered ? 1 : 0);
        int[] ids = this.ids;
        // A null array writes nothing, not even a header, so field 4 is simply absent; an empty
        // array is still written with its header.
        if (ids != null) {
            // The begin and finish calls enclose writeIntArray, so the array's extent is recorded
            // under field id 4.
            int idsHeader = ErrorUtils.beginObjectHeader(parcel, 4);
            parcel.writeIntArray(ids);
            ErrorUtils.finishObjectHeader(parcel, idsHeader);
        }
        ErrorUtils.writeHeader(parcel, 5, 4);
        parcel.writeInt(level);
        int[] extraIds = this.extraIds;
        if (extraIds != null) {
            int extraIdsHeader = ErrorUtils.beginObjectHeader(parcel, 6);
            parcel.writeIntArray(extraIds);
            ErrorUtils.finishObjectHeader(parcel, extraIdsHeader);
        }
        // Closes the outer header opened at the start, and must come after the last field.
        ErrorUtils.finishObjectHeader(parcel, header);
    }
}
