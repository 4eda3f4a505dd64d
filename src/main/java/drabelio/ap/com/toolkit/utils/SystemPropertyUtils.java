package drabelio.ap.com.toolkit.utils;

import android.text.TextUtils;

import unnamed.AppUtils;

public final class SystemPropertyUtils {
    /**
     * The system property's value, or def when it is unset, empty or cannot be read.
     */
    public static String getProperty(String key, String def) {
        String value = AppUtils.getSystemProperty(key);
        return TextUtils.isEmpty(value) ? def : value;
    }
}
