/*
 * Holds a name, a count and a version, and writes them into a Parcel through the ErrorUtils header
 * helpers; the creator is built with index 6.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class NamedCount extends ParcelableBase {
   public static final Parcelable.Creator<NamedCount> CREATOR = new IndexedParcelCreator(6);
   public final String name;
   public final int version;
   public final int count;

   /**
    * Version is always 1 here; the three-argument constructor takes it from the caller.
    */
   public NamedCount(String name, int count) {
      this.version = 1;
      this.name = name;
      this.count = count;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // The object header opened here is closed by finishObjectHeader, which frames fields 1 to 3.
      // Each int field gets a header with id and size 4 before its value.
      int start = ErrorUtils.beginObjectHeader(parcel, 20293);
      ErrorUtils.writeHeader(parcel, 1, 4);
      parcel.writeInt(this.version);
      ErrorUtils.writeString(parcel, 2, this.name, false);
      ErrorUtils.writeHeader(parcel, 3, 4);
      parcel.writeInt(this.count);
      ErrorUtils.finishObjectHeader(parcel, start);
   }

   public NamedCount(int version, int count, String name) {
      this.version = version;
      this.name = name;
      this.count = count;
   }
}
