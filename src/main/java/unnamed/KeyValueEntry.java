/*
 * Carries one key and its value across a Parcel: writeToParcel writes the key string and then the
 * value as a Parcelable, and CREATOR reads them back in that same order to rebuild the entry.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** One entry of a KeyValueList: its key and value. */
public final class KeyValueEntry extends ParcelableBase {
    public final String key;
    public final EntryValue value;

    public KeyValueEntry(String key, EntryValue value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(key);
        out.writeParcelable(value, flags);
    }

    public static final Parcelable.Creator<KeyValueEntry> CREATOR = new Parcelable.Creator<KeyValueEntry>() {
        @Override
        public KeyValueEntry createFromParcel(Parcel in) {
            // Reads follow the write order, key first; the value's class is found through the
            // class loader of this class.
            return new KeyValueEntry(in.readString(), in.readParcelable(KeyValueEntry.class.getClassLoader()));
        }

        @Override
        public KeyValueEntry[] newArray(int size) {
            return new KeyValueEntry[size];
        }
    };
}
