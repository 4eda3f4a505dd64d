package com.alipay.alipaysecuritysdk.modules.y;

/** Same crash-guard state as modules.core.CrashGuardHelper. */
public class CrashGuardHelper extends com.alipay.alipaysecuritysdk.modules.core.CrashGuardHelper {
    private CrashGuardHelper() {
    }
}
