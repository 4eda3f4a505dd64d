package com.alipay.alipaysecuritysdk.api.legacy.service.model;

import java.util.HashMap;
import java.util.Map;

/** Request to the device-risk gateway: a token report or a config fetch. */
public class DeviceRpcRequest {
    public static final String BIZ_TOKEN = "token";
    public static final String BIZ_CONFIG = "config";

    public String appName;
    public String bizType = BIZ_TOKEN;
    public String packageName;
    public String os = "android";
    public String apdid;
    public boolean force;
    public Map<String, String> deviceData = new HashMap<>();
}
