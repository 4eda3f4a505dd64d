package com.alipay.alipaysecuritysdk.modules.core;

/** Crash-guard state: startGuard marks that the SDK runs in guarded mode after a recorded crash. */
public class CrashGuardHelper {
    private static final CrashGuardHelper instance = new CrashGuardHelper();
    public volatile boolean guarding;

    protected CrashGuardHelper() {
    }

    public static CrashGuardHelper getInstance() {
        return instance;
    }

    public void startGuard() {
        guarding = true;
        LogHolder.logService.i("SEC_SDK-guard", "crash recorded before, guard started");
    }
}
