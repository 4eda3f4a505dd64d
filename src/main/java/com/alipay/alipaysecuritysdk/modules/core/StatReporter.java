package com.alipay.alipaysecuritysdk.modules.core;

/** Timing statistics; written to the SDK log. */
public class StatReporter {
    public static void report(String category, String key, String value) {
        LogHolder.logService.i("SEC_SDK-stat", category + "|" + key + "|" + value);
    }
}
