/*
 * Device-token access reached through SdkContext.apdidProvider, which ApdidStarter fills; InitTask
 * calls getSimpleDeviceInfo once during init when a context is set.
 */
package com.alipay.alipaysecuritysdk.modules.core;

import android.content.Context;

import com.alipay.alipaysecuritysdk.common.legacy.model.TokenResult;

import java.util.Map;

/** Device-token source (ApdidManager). */
public interface ApdidProvider {
    String getLocalToken(String appName);

    Map<String, String> getSimpleDeviceInfo(Context context);

    TokenResult getTokenResultFromCache(String appName);

    void updateCollecterCode(Context context, String collecterCode);
}
