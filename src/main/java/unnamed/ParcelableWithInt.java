package unnamed;

import android.os.Parcel;

/** A parcelled value followed by an int. */
public final class ParcelableWithInt {
    public final Object value;
    public int intValue;

    public ParcelableWithInt(Parcel in) {
        this.value = in.readValue(ParcelableWithInt.class.getClassLoader());
    }
}
