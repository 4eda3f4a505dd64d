package unnamed;

import com.alibaba.fastjson.JSONException;

/** Ends a parse that met malformed input. */
public final class JSONErrors {

    private JSONErrors() {
    }

    public static void fail(String message) {
        throw new JSONException(message);
    }

    /** Fails with prefix followed by value, as "not support operator : GT". */
    public static void failWithPrefix(Object value, String prefix) {
        fail(prefix + value);
    }
}
