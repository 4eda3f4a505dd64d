package com.alipay.alipaysecuritysdk.modules.y;

import android.content.Context;

import java.util.Map;

/** Background step of init: reads the simple device info once through the token provider. */
public class InitTask implements Runnable {
    @Override
    public void run() {
        Context context = SdkContext.getInstance().context;
        if (SdkContext.getInstance().apdidProvider == null || context == null) {
            return;
        }
        Map<String, String> info = SdkContext.getInstance().apdidProvider.getSimpleDeviceInfo(context);
        LogHolder.logService.i("SEC_SDK-apdid", "init task, device info items: " + (info == null ? 0 : info.size()));
    }
}
