package com.alipay.alipaysecuritysdk.modules.common;

import com.alipay.alipaysecuritysdk.modules.core.StatReporter;

import java.util.HashMap;

/** Same helpers as modules.core.StringUtils, plus the report of a component's properties. */
public class StringUtils extends com.alipay.alipaysecuritysdk.modules.core.StringUtils {
    private StringUtils() {
    }

    public static void report(String category, String key, HashMap<String, String> props) {
        StatReporter.report(category, key, String.valueOf(props));
    }
}
