package unnamed;

import android.app.ActivityThread;
import android.content.Intent;

import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

/** Argument checks, backend error text to Status, and starting an activity from anywhere. */
public final class AuthUtils {
    /** Backend error codes and the Status codes they become. */
    private static final Map<String, Integer> STATUS_CODES = new HashMap<>();
    /** The feature a messaging token call needs. */
    public static final ApiFeature REQUIRED_FEATURE = new ApiFeature("cloud_messaging_token", 1);

    static {
        STATUS_CODES.put("INVALID_PHONE_NUMBER", 17042);
        STATUS_CODES.put("MISSING_PHONE_NUMBER", 17041);
        STATUS_CODES.put("INVALID_CODE", 17044);
        STATUS_CODES.put("INVALID_SESSION_INFO", 17046);
        STATUS_CODES.put("SESSION_EXPIRED", 17051);
        STATUS_CODES.put("QUOTA_EXCEEDED", 17052);
        STATUS_CODES.put("TOO_MANY_ATTEMPTS_TRY_LATER", 17010);
        STATUS_CODES.put("USER_MISMATCH", 17024);
        STATUS_CODES.put("NETWORK_REQUEST_FAILED", 17020);
        STATUS_CODES.put("NO_SUCH_PROVIDER", 17016);
        STATUS_CODES.put("INVALID_ID_TOKEN", 17017);
        STATUS_CODES.put("TOKEN_EXPIRED", 17021);
        STATUS_CODES.put("INVALID_EMAIL", 17008);
        STATUS_CODES.put("WEAK_PASSWORD", 17026);
    }

    public static Object checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }

    public static String checkNotEmpty(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }

    public static String checkNotEmpty(String value, String message) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }

    public static String requireNotEmpty(String value) {
        return checkNotEmpty(value);
    }

    /** "CODE : detail" from the backend; an unknown code is an internal error (17499). */
    public static Status toStatus(String error) {
        int colon = error == null ? -1 : error.indexOf(':');
        String code = (colon < 0 ? String.valueOf(error) : error.substring(0, colon)).trim();
        String detail = colon < 0 ? null : error.substring(colon + 1).trim();
        Integer status = STATUS_CODES.get(code);
        return new Status(status != null ? status : 17499, detail != null ? detail : code);
    }

    /** The failure a Status stands for: a network failure, else an auth error named by its code. */
    public static AuthEvent toException(Status status) {
        if (status.a == 17020) {
            return new TokenRefreshException(status.b);
        }
        String name = "INTERNAL_ERROR";
        for (Map.Entry<String, Integer> entry : STATUS_CODES.entrySet()) {
            if (entry.getValue() == status.a) {
                name = entry.getKey();
            }
        }
        return new TenantAwareException("ERROR_" + name, status.b);
    }

    /** Starts the activity from the application, in a new task. */
    public static void startActivityIntent(Intent intent) {
        ActivityThread.currentApplication().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
