package unnamed;

import android.content.Context;

import java.util.Objects;

public final class DeviceInfoUtil {
    /** The debug camera mode ("collect" or "mock") and the number of the next frame file. */
    public static String testMode;
    public static int frameIndex;

    /** The SDK is built for release, so the debug camera modes stay off. */
    public static boolean isDebugBuild() {
        return false;
    }

    /** The screen orientation: 1 portrait, 2 landscape. */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    /** 1 on a tablet (smallest width of 600 dp or more), else 0. */
    public static int getPadFlag(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? 1 : 0;
    }

    public static AuthErrorInfo toErrorInfo(AuthEvent event) {
        return new AuthErrorInfo(event.code, event.getMessage(), null);
    }

    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static int hashOf(Object value) {
        return Objects.hashCode(value);
    }

    public static int hashCodeOf(Object value) {
        return hashOf(value);
    }
}
