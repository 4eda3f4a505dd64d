/*
 * Colour-label access reached through SdkContext.colorLabelProvider, which the BizInitHolder
 * constructor fills.
 */
package com.alipay.alipaysecuritysdk.modules.core;

import java.util.Map;

/** Device colour-label source (DeviceColorManager). */
public interface ColorLabelProvider {
    String getColorLabel(int strategy, String bizToken, Map<String, String> ext);

    void updateColorLabel(String bizToken, String colorLabel);
}
