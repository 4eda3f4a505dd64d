/*
 * Builds a PublicKeyCredentialDescriptor from safe-parcel data. The object header gives the end
 * position, and each field header is then read in turn. Fields 1 to 3 are kept as strings and any
 * other field is skipped. Finally the end position is checked.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads a PublicKeyCredentialDescriptor (kind 6): strings 1 to 3 of a safe parcel. */
public final class DescriptorCreator implements Parcelable.Creator {
    public final int kind;

    public DescriptorCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        int end = ParcelReader.readHeader(in);
        // A field that is absent from the parcel stays null in the descriptor.
        String[] values = new String[3];
        while (in.dataPosition() < end) {
            int header = in.readInt();
            // The cast to char keeps the low 16 bits of the header, which hold the field id.
            int id = (char) header;
            if (id >= 1 && id <= 3) {
                values[id - 1] = ParcelReader.readString(in, header);
            } else {
                ParcelReader.skipField(in, header);
            }
        }
        ParcelReader.checkEnd(in, end);
        return new PublicKeyCredentialDescriptor(values[0], values[1], values[2]);
    }

    @Override
    public Object[] newArray(int size) {
        return new PublicKeyCredentialDescriptor[size];
    }
}
