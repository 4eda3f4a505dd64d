package com.alipay.alipaysecuritysdk.modules.y;

import com.alipay.alipaysecuritysdk.apdid.legacy.manager.ApdidManager;
import com.alipay.alipaysecuritysdk.common.legacy.config.GlobalConfig;

/** Init step: runs the dynamic-detection command that the config refresh delivered, through modules.core.DynamicDetector. */
public class DynamicDetector extends com.alipay.alipaysecuritysdk.modules.core.DynamicDetector {
    private DynamicDetector() {
    }

    public static void detect() {
        String command = GlobalConfig.getGlobalSwitch("dynamicTrace");
        if (!command.isEmpty()) {
            getInstance().detect(ApdidManager.cacheAppName, command);
        }
    }
}
