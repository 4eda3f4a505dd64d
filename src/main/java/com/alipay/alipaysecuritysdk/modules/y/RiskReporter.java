package com.alipay.alipaysecuritysdk.modules.y;

/** Risk events; written to the SDK log. */
public class RiskReporter {
    public static void report(RiskEventType type, String code, String count, String detail) {
        LogHolder.logService.w("SEC_SDK-risk", type + "|" + code + "|" + count + "|" + detail);
    }
}
