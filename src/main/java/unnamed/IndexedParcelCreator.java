package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

/** Reads a KeyValueList (kind 12): version 1, name 2 and the entry list 3 of a safe parcel. */
public final class IndexedParcelCreator implements Parcelable.Creator {
    public final int kind;

    public IndexedParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        int end = ParcelReader.readHeader(in);
        int version = 0;
        String name = null;
        ArrayList entries = null;
        while (in.dataPosition() < end) {
            int header = in.readInt();
            switch ((char) header) {
                case 1:
                    version = ParcelReader.readInt(in, header);
                    break;
                case 2:
                    name = ParcelReader.readString(in, header);
                    break;
                case 3:
                    entries = new ArrayList();
                    SafeParcelReader.readList(in, header, entries, KeyValueEntry.class.getClassLoader());
                    break;
                default:
                    ParcelReader.skipField(in, header);
            }
        }
        ParcelReader.checkEnd(in, end);
        return new KeyValueList(version, name, entries);
    }

    @Override
    public Object[] newArray(int size) {
        return new KeyValueList[size];
    }
}
