/*
 * Supplies the toolkit's dialog texts: each accessor passes its key, its resource id and an
 * English default to get. get looks up the ViewLoadService through AudioDeviceUtils on every call,
 * so the texts follow whichever service is present at that moment, and the English defaults appear
 * only when there is none.
 */
package drabelio.ap.com.toolkit;

import com.ap.drabelio.hot.reload.ViewLoadService;
import com.drabelio.builder.R;

import unnamed.AudioDeviceUtils;

/** The toolkit's dialog texts, through the ViewLoadService; built-in English without it. */
public class R2 {
    public static class string {
        public static String system_error_title() {
            return get("system_error_title", R.string.system_error_title, "System error");
        }

        public static String system_error_msg() {
            return get("system_error_msg", R.string.system_error_msg, "Something went wrong. Please try again later.");
        }

        public static String system_error_got_it() {
            return get("system_error_got_it", R.string.system_error_got_it, "Got it");
        }

        public static String network_error_title() {
            return get("network_error_title", R.string.network_error_title, "Network error");
        }

        public static String network_error_msg() {
            return get("network_error_msg", R.string.network_error_msg, "Please check your network and try again.");
        }

        public static String network_error_retry() {
            return get("network_error_retry", R.string.network_error_retry, "Retry");
        }

        public static String network_error_exit() {
            return get("network_error_exit", R.string.network_error_exit, "Exit");
        }
    }

    /**
     * The fallback is used only when the service itself is null, not when the service's lookup
     * finds nothing; a present service's answer is returned as it is.
     */
    private static String get(String key, int resId, String fallback) {
        ViewLoadService viewLoadService = AudioDeviceUtils.getViewLoadService();
        return viewLoadService == null ? fallback : viewLoadService.getString(key, resId);
    }
}
