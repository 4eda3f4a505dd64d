package com.alipay.alipaysecuritysdk.modules.y;

/**
 * The core string helpers plus the key material of the native library. The seed, the key and the
 * decryption live in that library and are not decoded here: all three give "".
 */
public class StringUtils extends com.alipay.alipaysecuritysdk.modules.core.StringUtils {
    private StringUtils() {
    }

    public static String getSeed() {
        return "";
    }

    public static String getDeviceKey() {
        return "";
    }

    public static String decrypt(String seed, String hex) {
        return "";
    }
}
