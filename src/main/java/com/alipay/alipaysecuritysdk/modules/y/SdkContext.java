package com.alipay.alipaysecuritysdk.modules.y;

/** Same state as modules.core.SdkContext; getInstance() returns that one instance. */
public class SdkContext extends com.alipay.alipaysecuritysdk.modules.core.SdkContext {
    private SdkContext() {
    }
}
