/*
 * Platform configuration store; addConfigChangeListener registers a listener for one key.
 */
package com.alipay.alipaysecuritysdk.api.legacy.service;

/** Platform config store. */
public interface ConfigService extends ThirdPartyService {
    void addConfigChangeListener(String key, ConfigChangeListener listener);
}
