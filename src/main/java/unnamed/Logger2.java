package unnamed;

import android.os.Parcel;
import android.view.Window;

import androidx.core.view.WindowCompat;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Collection;
import java.util.List;

public final class Logger2 {
    /**
     * As a lifecycle host's record (WorkerTask kind 7): its state (1 created, 2 started, 3 resumed,
     * 4 stopped, 5 destroyed) and its saved-state Bundle.
     */
    public int state;
    public Object savedState;

    public static void info(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static boolean areEqual(Object first, Object second) {
        return ErrorUtils.areEqual(first, second);
    }

    public static boolean containsAll(Collection<?> keys, Collection<?> wanted) {
        return keys != null && keys.containsAll(wanted);
    }

    /** Lets the content fit inside the system bars (true) or draw behind them (false). */
    public static void setFullscreenLayout(Window window, boolean fitsSystemWindows) {
        WindowCompat.setDecorFitsSystemWindows(window, fitsSystemWindows);
    }

    /** The safe-parcel writer under the names KeyValueList uses. */
    public static int beginObject(Parcel out, int id) {
        return ErrorUtils.beginHeader(out, id);
    }

    public static void writeHeader(Parcel out, int id, int size) {
        ErrorUtils.writeHeader(out, id, size);
    }

    public static void writeString(Parcel out, int id, String value, boolean writeNull) {
        ErrorUtils.writeString(out, id, value, writeNull);
    }

    public static void writeList(Parcel out, int id, List value, boolean writeNull) {
        SafeParcelWriter.writeList(out, id, value, writeNull);
    }

    public static void finishObject(Parcel out, int start) {
        ErrorUtils.endHeader(out, start);
    }
}
