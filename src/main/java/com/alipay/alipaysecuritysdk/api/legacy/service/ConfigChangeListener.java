package com.alipay.alipaysecuritysdk.api.legacy.service;

/** Told when a watched config key changes. */
public interface ConfigChangeListener {
    void onConfigChange(String key, String value);
}
