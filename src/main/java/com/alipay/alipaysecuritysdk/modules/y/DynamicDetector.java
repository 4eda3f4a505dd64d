package com.alipay.alipaysecuritysdk.modules.y;

import com.alipay.alipaysecuritysdk.common.legacy.config.GlobalConfig;

/** Init step: looks at the dynamic-detection command that the config refresh delivered. */
public class DynamicDetector {
    public static void detect() {
        String command = GlobalConfig.getGlobalSwitch("dynamicTrace");
        if (command.isEmpty()) {
            return;
        }
        LogHolder.logService.i("SEC_SDK-dynamic", "dynamic trace: " + command);
    }
}
