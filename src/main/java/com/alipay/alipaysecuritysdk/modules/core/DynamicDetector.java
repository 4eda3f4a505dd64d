package com.alipay.alipaysecuritysdk.modules.core;

import com.alibaba.fastjson.JSON;
import com.alipay.alipaysecuritysdk.common.legacy.model.DynamicModel;

/**
 * Reads a dynamic-detection command (JSON, full or abbreviated keys) for an app name. The detection
 * programs the command names (vmCode) run in the native library; here the command is parsed and
 * logged, and the model is handed back.
 */
public class DynamicDetector {
    private static final DynamicDetector instance = new DynamicDetector();

    protected DynamicDetector() {
    }

    public static DynamicDetector getInstance() {
        return instance;
    }

    /** The parsed command, or null when the text is no JSON object or holds no trace. */
    public DynamicModel detect(String appName, String dynamicInfo) {
        DynamicModel model = null;
        try {
            model = DynamicModel.jsonObject2DynamicModel(JSON.parseObject(dynamicInfo));
        } catch (Exception e) {
            LogHolder.logService.e("SEC_SDK-dynamic", "bad dynamic info", e);
        }
        if (model == null) {
            return null;
        }
        model.setAppName(appName);
        LogHolder.logService.i("SEC_SDK-dynamic", appName + " trace:" + model.getTrace() + " cmd:" + model.getCmd()
                + " dynUpload:" + model.isDynUpload() + " apdidUpload:" + model.isApdidUpload() + " mapsUpload:" + model.isMapsUpload());
        return model;
    }
}
