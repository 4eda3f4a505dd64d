/*
 * Static forwards to SafeParcelReader. A caller reads the object header to get the object's end
 * position. It then hands each field header to the matching read method, or to skipField for an
 * unrecognized id. Finally it calls checkEnd with the saved end to confirm that every byte of the
 * object was consumed.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

/** Reads safe parcels: an object header, then fields each led by an id-and-size header. */
public final class ParcelReader {
    /** Reads the object header; returns where the object ends. */
    public static int readHeader(Parcel in) {
        return SafeParcelReader.validateObjectHeader(in);
    }

    public static void skipField(Parcel in, int header) {
        // Uses the size in the field header to move the position past the field.
        SafeParcelReader.skipUnknownField(in, header);
    }

    public static void checkEnd(Parcel in, int end) {
        // Fails when the data position is not exactly at end.
        SafeParcelReader.ensureAtEnd(in, end);
    }

    public static Bundle readBundle(Parcel in, int header) {
        return SafeParcelReader.createBundle(in, header);
    }

    public static String readString(Parcel in, int header) {
        return SafeParcelReader.createString(in, header);
    }

    public static Parcelable readParcelable(Parcel in, int header, Parcelable.Creator creator) {
        return SafeParcelReader.createParcelable(in, header, creator);
    }

    public static byte[] readByteArray(Parcel in, int header) {
        return SafeParcelReader.createByteArray(in, header);
    }

    public static ArrayList readStringList(Parcel in, int header) {
        return SafeParcelReader.createStringList(in, header);
    }

    public static int readInt(Parcel in, int header) {
        return SafeParcelReader.readInt(in, header);
    }

    public static long readLong(Parcel in, int header) {
        return SafeParcelReader.readLong(in, header);
    }

    public static boolean readBoolean(Parcel in, int header) {
        return SafeParcelReader.readBoolean(in, header);
    }

    /**
     * The creator builds each element of the array or list.
     */
    public static Object[] readTypedArray(Parcel in, int header, Parcelable.Creator creator) {
        return SafeParcelReader.createTypedArray(in, header, creator);
    }

    public static ArrayList readTypedList(Parcel in, int header, Parcelable.Creator creator) {
        return SafeParcelReader.createTypedList(in, header, creator);
    }
}
