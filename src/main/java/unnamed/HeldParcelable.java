/*
 * A parcelable with no fields of its own. Writing emits only an empty safe-parcel header. Reading
 * walks past every field that lies before the header's end, then checks that the end was reached.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** A parcelable held inside another, as a safe parcel with no fields of its own. */
public class HeldParcelable extends ParcelableBase {
    public static final Parcelable.Creator<HeldParcelable> CREATOR = new Parcelable.Creator<HeldParcelable>() {
        @Override
        public HeldParcelable createFromParcel(Parcel in) {
            int end = ParcelReader.readHeader(in);
            while (in.dataPosition() < end) {
                // Each field header is read as an int and its field is skipped, so any fields
                // present are consumed without being kept.
                ParcelReader.skipField(in, in.readInt());
            }
            ParcelReader.checkEnd(in, end);
            return new HeldParcelable();
        }

        @Override
        public HeldParcelable[] newArray(int size) {
            return new HeldParcelable[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The header is opened and closed at once, with nothing written in between.
        ErrorUtils.endHeader(out, ErrorUtils.beginHeader(out, 20293));
    }
}
