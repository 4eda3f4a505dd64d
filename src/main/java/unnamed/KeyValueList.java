/*
 * Parcelable list of key/value entries with a version and a name, written in SafeParcel field
 * layout. It is built either from an existing list or from a map, in which case each key and its
 * value become one KeyValueEntry.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public final class KeyValueList extends ParcelableBase {
    public static final Parcelable.Creator<KeyValueList> CREATOR = new IndexedParcelCreator(12);
    public final int version;
    public final ArrayList entries;
    public final String name;

    public KeyValueList(int version, String name, ArrayList entries) {
        this.version = version;
        this.name = name;
        this.entries = entries;
    }

    public KeyValueList(String name, Map map) {
        // Instances built from a map always carry version 1.
        this.version = 1;
        ArrayList arrayList = null;
        // A null map leaves entries null rather than empty; otherwise entry order follows the
        // map's key-set iteration order.
        if (map != null) {
            arrayList = new ArrayList();
            for (String key : (Set<String>) map.keySet()) {
                arrayList.add(new KeyValueEntry(key, (EntryValue) map.get(key)));
            }
        }
        this.name = name;
        this.entries = arrayList;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned here is passed to endHeader after the three fields are written, so
        // every field write must stay between the two calls.
        int header = ErrorUtils.beginHeader(parcel, 20293);
        ErrorUtils.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.version);
        ErrorUtils.writeString(parcel, 2, this.name, false);
        // With writeNull false, a null entries list, as produced from a null map, is left out of
        // the parcel instead of being written.
        SafeParcelWriter.writeList(parcel, 3, this.entries, false);
        ErrorUtils.endHeader(parcel, header);
    }
}
