package com.alipay.alipaysecuritysdk.modules.y;

import com.alipay.alipaysecuritysdk.devicecolor.legacy.manager.DeviceColorManager;

/** Created once by the first init; puts the colour-label provider into the SDK state. */
public class BizInitHolder {
    public static volatile BizInitHolder instance;

    public BizInitHolder() {
        SdkContext.getInstance().colorLabelProvider = DeviceColorManager.getInstance();
    }
}
