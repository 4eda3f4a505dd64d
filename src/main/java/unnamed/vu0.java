package unnamed;

import com.alibaba.fastjson2.JSONException;

/** Read errors. */
public final class vu0 {
    /** Ends a read that failed with cause. */
    public static void o(String message, Throwable cause) {
        throw new JSONException(message, cause);
    }
}
