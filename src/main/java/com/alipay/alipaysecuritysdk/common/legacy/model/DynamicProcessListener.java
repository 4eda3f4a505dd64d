package com.alipay.alipaysecuritysdk.common.legacy.model;

/** Told when an asynchronous APDynamic.process has run, with the parsed command (null when the input held none). */
public interface DynamicProcessListener {
    void onProcessFinish(DynamicModel model);
}
