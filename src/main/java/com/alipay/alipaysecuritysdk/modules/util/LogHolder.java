package com.alipay.alipaysecuritysdk.modules.util;

/** Same log service as modules.core.LogHolder. */
public class LogHolder extends com.alipay.alipaysecuritysdk.modules.core.LogHolder {
    private LogHolder() {
    }
}
