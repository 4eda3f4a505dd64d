package unnamed;

import android.util.Base64;

/** Bytes as URL-safe Base64 text without padding; null stays null. */
public final class ByteEncoding {
    public static String encodeToString(byte[] bytes) {
        return bytes == null ? null : Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
