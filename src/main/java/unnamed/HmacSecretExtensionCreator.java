/*
 * Rebuilds the extension by walking safe-parcel field headers up to the end offset that readHeader
 * returns. It fills three optional byte sequences and a protocol int, skips any other id, checks
 * the end, and passes all four to the constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads an HmacSecretExtension (kind 29): byte arrays 1 to 3 and the int 4 of a safe parcel. */
public final class HmacSecretExtensionCreator implements Parcelable.Creator {
    public final int kind;

    public HmacSecretExtensionCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        int end = ParcelReader.readHeader(in);
        ByteSequence[] values = new ByteSequence[3];
        // The protocol stays 0 when field 4 is absent.
        int protocol = 0;
        while (in.dataPosition() < end) {
            int header = in.readInt();
            // The cast keeps the header's low 16 bits as the field id; the ParcelReader calls
            // below are given the whole header.
            int id = (char) header;
            if (id >= 1 && id <= 3) {
                byte[] bytes = ParcelReader.readByteArray(in, header);
                // Ids 1 to 3 land in slots 0 to 2, so a null array and a missing field both reach
                // the constructor as null.
                values[id - 1] = bytes == null ? null : new ByteSequence(bytes);
            } else if (id == 4) {
                protocol = ParcelReader.readInt(in, header);
            } else {
                ParcelReader.skipField(in, header);
            }
        }
        ParcelReader.checkEnd(in, end);
        return new HmacSecretExtension(values[0], values[1], values[2], protocol);
    }

    @Override
    public Object[] newArray(int size) {
        return new HmacSecretExtension[size];
    }
}
