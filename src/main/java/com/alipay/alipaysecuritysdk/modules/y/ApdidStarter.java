package com.alipay.alipaysecuritysdk.modules.y;

import com.alipay.alipaysecuritysdk.apdid.legacy.manager.ApdidManager;

/** Puts the device-token provider into the SDK state during init. */
public class ApdidStarter {
    private static final ApdidStarter instance = new ApdidStarter();

    public static ApdidStarter getInstance() {
        return instance;
    }

    public void start() {
        SdkContext.getInstance().apdidProvider = ApdidManager.getInstance();
    }
}
