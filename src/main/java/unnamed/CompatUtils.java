/*
 * Small static helpers: a UTF-8 charset, a scan for an active FLAG item in a request, a
 * byte-prefix test, and the SDK level when running on Android.
 */
package unnamed;

import android.os.Build;

import java.nio.charset.Charset;
import java.util.List;

public abstract class CompatUtils {
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public static boolean containsFlag(TaskRequest request) {
        for (int i = 0; i < ((List) request.items).size(); i++) {
            RequestItem item = request.itemAt(i);
            if (item.active && item.type.equals(ItemTypes.FLAG)) {
                return true;
            }
        }
        return false;
    }

    public static boolean startsWith(byte[] prefix, byte[] data) {
        // A prefix longer than the data can never match. An empty prefix matches any data, because
        // the loop body never runs.
        if (data.length < prefix.length) {
            return false;
        }
        for (int i = 0; i < prefix.length; i++) {
            if (data[i] != prefix[i]) {
                return false;
            }
        }
        return true;
    }

    public static Integer getAndroidSdkVersion() {
        // Returns null off Android, detected through the java.vendor property, so callers must
        // handle a missing version.
        if (!"The Android Project".equals(System.getProperty("java.vendor"))) {
            return null;
        }
        return Build.VERSION.SDK_INT;
    }
}
