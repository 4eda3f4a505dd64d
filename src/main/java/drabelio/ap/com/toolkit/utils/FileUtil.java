package drabelio.ap.com.toolkit.utils;

public final class FileUtil {
    /**
     * The text of this process's /proc/self/maps, or null when it cannot be read.
     */
    public static String getMapsContent() {
        return com.alipay.mobile.security.bio.utils.FileUtil.getJsonFromFile(null, "/proc/self/maps");
    }
}
