/*
 * Dispatches on kind. Kinds 12 and 5 have their own readers; every other kind shares one loop that
 * reads safe-parcel fields into a slot array indexed by field id and then builds that kind's
 * object from the slots. Which ids are read depends on kind, so one id can hold a parcelable,
 * boolean, int array, int or string. Kinds 27 and 28, and any kind without its own case, skip all
 * their fields and build an empty object.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

/**
 * One Parcelable.Creator for several SafeParcel types, chosen by kind: 0 ApiMetadata, 5 FrameBundle
 * (a plain parcel, in writeToParcel's order), 6 NamedCount,
 * 12 KeyValueList (version 1, name 2 and the entry list 3), 26 SensorPacket, 27 ResolutionSpec,
 * 28 ComplianceConfig. Fields are read by their ids; unknown ids are skipped.
 */
public class IndexedParcelCreator implements Parcelable.Creator {
    /** ApiMetadata's leading marker; data without it starts at the object header. */
    public static final int API_METADATA_MARKER = -204102970;

    /**
     * Also picks the array type newArray returns.
     */
    public final int kind;

    public IndexedParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        if (kind == 12) {
            return readKeyValueList(parcel);
        }
        if (kind == 5) {
            return readFrameBundle(parcel);
        }
        if (kind == 0) {
            // Remembers the start so the reader can rewind when the first int isn't the marker,
            // leaving the header for validateObjectHeader.
            int start = parcel.dataPosition();
            if (parcel.readInt() != API_METADATA_MARKER) {
                parcel.setDataPosition(start);
            }
        }
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Seven slots let ids up to 6 index directly; ids that no branch names go to
        // skipUnknownField, so the array is never indexed above 6.
        Object[] fields = new Object[7];
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int id = SafeParcelReader.getFieldId(header);
            if (kind == 26 && id == 1) {
                fields[id] = SafeParcelReader.createParcelable(parcel, header, ResolutionSpec.CREATOR);
            } else if (kind == 0 && id == 1) {
                fields[id] = SafeParcelReader.createParcelable(parcel, header, ComplianceConfig.CREATOR);
            } else if (kind == 26 && (id == 2 || id == 3) || kind == 0 && id == 2) {
                fields[id] = SafeParcelReader.readBoolean(parcel, header);
            } else if (kind == 26 && (id == 4 || id == 6)) {
                fields[id] = SafeParcelReader.createIntArray(parcel, header);
            } else if (kind == 26 && id == 5 || kind == 6 && (id == 1 || id == 3)) {
                fields[id] = SafeParcelReader.readInt(parcel, header);
            } else if (kind == 6 && id == 2) {
                fields[id] = SafeParcelReader.createString(parcel, header);
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        switch (kind) {
            case 0:
                // A missing boolean slot is null, and Boolean.TRUE.equals turns it into false.
                return new ApiMetadata((ComplianceConfig) fields[1], Boolean.TRUE.equals(fields[2]));
            case 6:
                // Missing ints default to 0; the constructor takes ints 1 and 3 first and the
                // string from id 2 last.
                return new NamedCount(fields[1] == null ? 0 : (Integer) fields[1], fields[3] == null ? 0 : (Integer) fields[3], (String) fields[2]);
            case 26:
                return new SensorPacket((ResolutionSpec) fields[1], Boolean.TRUE.equals(fields[2]), Boolean.TRUE.equals(fields[3]),
                        (int[]) fields[4], fields[5] == null ? 0 : (Integer) fields[5], (int[]) fields[6]);
            case 27:
                return new ResolutionSpec();
            default:
                return new ComplianceConfig();
        }
    }

    @Override
    public Object[] newArray(int size) {
        // Follows the same kind mapping as createFromParcel, with unlisted kinds falling to
        // ComplianceConfig.
        switch (kind) {
            case 0:
                return new ApiMetadata[size];
            case 5:
                return new FrameBundle[size];
            case 6:
                return new NamedCount[size];
            case 12:
                return new KeyValueList[size];
            case 26:
                return new SensorPacket[size];
            case 27:
                return new ResolutionSpec[size];
            default:
                return new ComplianceConfig[size];
        }
    }

    /** Name, frame count, then each frame's length and the frame (which carries its length again), then label. */
    private static FrameBundle readFrameBundle(Parcel in) {
        String name = in.readString();
        int count = in.readInt();
        ArrayList frames = new ArrayList(count);
        for (int i = 0; i < count; i++) {
            // The length written before each frame is read and dropped, because createByteArray
            // reads its own length prefix.
            in.readInt();
            frames.add(in.createByteArray());
        }
        // The label is read after all the frames, though it is the constructor's second argument.
        return new FrameBundle(name, in.readString(), frames);
    }

    private static KeyValueList readKeyValueList(Parcel in) {
        // Absent fields leave version 0, name null and entries null; each id is the header's low
        // 16 bits, taken by the char cast.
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
                    // A new list is made for each id 3 met, so a repeated field 3 keeps only the
                    // last list.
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
}
