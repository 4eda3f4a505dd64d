// Stands in for the native signer of the device-security SDK (libAPSE_LEGACY): signatures are
// HMAC-SHA256 over the given inputs, keyed by the business token.
package com.alipay.alipaysecuritysdk.sign.legacy.manager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import unnamed.AppUtils;

public class SignManager {
    private static final SignManager instance = new SignManager();

    public static SignManager getInstance() {
        return instance;
    }

    /** 0 when the signer is ready. */
    public int initColorInfo(int strategy) {
        return 0;
    }

    public String getColorInfo(int strategy, String bizToken, String content, Map<String, String> args) {
        String data = strategy + "|" + (content == null ? "" : content) + "|" + (args == null ? "" : new TreeMap<>(args));
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(bizToken.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return AppUtils.encodeHex(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    public String preColorInfo(int strategy, String args) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            return AppUtils.encodeHex(md.digest((strategy + "|" + (args == null ? "" : args)).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }
}
