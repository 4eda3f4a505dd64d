/*
 * Carries a name, a label and a list of byte-array frames across a Parcel. writeToParcel flattens
 * them in a fixed order: name, frame count, each frame, then label. Whatever CREATOR reads back
 * has to follow that same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;

public final class FrameBundle implements Parcelable {

    @NotNull
    @JvmField
    public static final Parcelable.Creator<FrameBundle> CREATOR = new CreatorFactory(5);
    /**
     * Each element is cast to byte[] when written, so any other element type throws
     * ClassCastException during writeToParcel.
     */
    public final ArrayList frames;
    public final String label;
    public final String name;

    public FrameBundle(String name, String label, ArrayList frames) {
        this.name = name;
        this.frames = frames;
        this.label = label;
    }


    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.name);
        ArrayList list = frames;
        parcel.writeInt(list.size());
        Iterator iterator = list.iterator();
        // Each frame is written as its length followed by its bytes. An empty list writes a count
        // of 0 and skips straight to the label.
        do {
            Object item;
            byte[] bytes;
            int length;
            if (!iterator.hasNext())
                break;
            item = iterator.next();
            bytes = (byte[]) item;
            length = bytes.length;
            parcel.writeInt(length);
            parcel.writeByteArray(bytes);
        } while (true);
        parcel.writeString(this.label);

    }

}
