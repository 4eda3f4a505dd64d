/*
 * Gateway answer; ConfigManager copies configs into the global switches only when success is true
 * and configs is non-null.
 */
package com.alipay.alipaysecuritysdk.api.legacy.service.model;

import java.util.HashMap;
import java.util.Map;

/** Answer of the device-risk gateway. */
public class DeviceRpcResponse {
    public boolean success;
    public String resultCode;
    public String apdid;
    public String apdidToken;
    public long currentTime;
    public Map<String, String> configs = new HashMap<>();
}
