package com.alipay.alipaysecuritysdk.modules.core;

/** Told after a config refresh. */
public interface ConfigUpdatedListener {
    void onConigUpdated();
}
