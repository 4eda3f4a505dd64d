// Stands in for the face-guard SDK (face.security.device.api), which no registry serves. The device
// token is a digest of the device's ANDROID_ID, the package and the caller's random code.
package face.security.device.api;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import unnamed.AppUtils;

public class FaceSecDevice {
    /** Code when the device gives no unique id; a token is still made from the other inputs. */
    public static final int NO_UNIQUE_DEVICE_DATA = 1;

    private static final FaceSecDevice instance = new FaceSecDevice();
    private volatile FaceSecToken token;

    public static class FaceSecToken {
        public int code;
        public String token;
    }

    public static FaceSecDevice getInstance() {
        return instance;
    }

    /** Null until init has run. */
    public FaceSecToken getDeviceToken() {
        return token;
    }

    public void init(Context context, String randomCode, FaceSecInitListener listener) {
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ignored) {
        }
        FaceSecToken t = new FaceSecToken();
        t.code = androidId == null || androidId.isEmpty() ? NO_UNIQUE_DEVICE_DATA : 0;
        t.token = sha256((androidId == null ? "" : androidId) + "|" + context.getPackageName() + "|" + randomCode);
        token = t;
        if (listener != null) {
            listener.onInitFinish(t.code);
        }
    }

    private static String sha256(String s) {
        try {
            return AppUtils.encodeHex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }
}
