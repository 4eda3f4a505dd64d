package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.media.AudioDeviceInfo;

import com.ap.drabelio.hot.reload.ViewLoadService;
import com.drabelio.android.phone.zdoc.scan.lite.R2;

/**
 * Base of the system-bar appearance helpers, with static device and text helpers.
 */
public abstract class AudioDeviceUtils {
    public abstract void setLightStatusBar(boolean light);

    public abstract void setLightNavigationBar(boolean light);

    /** The skinnable-values service of the face screens, or null when there is none: R2's lookup. */
    public static ViewLoadService getViewLoadService() {
        return R2.getViewLoadService();
    }

    /** Whether the app is built debuggable. */
    public static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Debug mode, in which logs may carry the data read: a debuggable build. */
    public static boolean isDebugMode(Context context) {
        return isDebuggable(context);
    }

    /** An exception no one else takes: to the context's exception handler, as kotlinx-coroutines hands it. */
    public static void handleException(ParentContext context, Throwable exception) {
        kotlinx.coroutines.CoroutineExceptionHandlerKt.handleCoroutineException(context.coroutineContext, exception);
    }

    public static boolean isBluetoothType(int type) {
        return type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO || type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
                || type == AudioDeviceInfo.TYPE_BLE_HEADSET || type == AudioDeviceInfo.TYPE_BLE_SPEAKER
                || type == AudioDeviceInfo.TYPE_BLE_BROADCAST;
    }

    /** Replaces each %s in order with the next argument; extra arguments are appended in brackets. */
    public static String format(String template, Object... args) {
        StringBuilder sb = new StringBuilder();
        int start = 0;
        int i = 0;
        for (int at; i < args.length && (at = template.indexOf("%s", start)) >= 0; i++) {
            sb.append(template, start, at).append(args[i]);
            start = at + 2;
        }
        sb.append(template.substring(start));
        if (i < args.length) {
            sb.append(" [").append(args[i++]);
            while (i < args.length) {
                sb.append(", ").append(args[i++]);
            }
            sb.append(']');
        }
        return sb.toString();
    }
}
