/*
 * Reads a CoseAlgorithmIdentifier as one bare int, with no safe-parcel header, and maps it through
 * fromAlgorithmValue.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads a CoseAlgorithmIdentifier (kind 5) from its algorithm value. */
public final class IndexedCreator implements Parcelable.Creator {
    public final int kind;

    public IndexedCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return CoseAlgorithmIdentifier.fromAlgorithmValue(in.readInt());
    }

    @Override
    public Object[] newArray(int size) {
        return new CoseAlgorithmIdentifier[size];
    }
}
