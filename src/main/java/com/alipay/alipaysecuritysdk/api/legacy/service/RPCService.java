/*
 * Sends one DeviceRpcRequest to the device-risk gateway; ConfigManager treats a null answer as no
 * update and keeps the current switches.
 */
package com.alipay.alipaysecuritysdk.api.legacy.service;

import com.alipay.alipaysecuritysdk.api.legacy.service.model.DeviceRpcRequest;
import com.alipay.alipaysecuritysdk.api.legacy.service.model.DeviceRpcResponse;

/** Device-risk gateway call (token and config). */
public interface RPCService extends ThirdPartyService {
    DeviceRpcResponse execute(DeviceRpcRequest request);
}
