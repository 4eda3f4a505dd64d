// Stands in for the device-risk RPC gateway (the platform RPC service ServiceManager loads by this
// name). Answers in process from the request: the device id and token are digests of what the
// request carries; a config fetch gets no switches (there is no server to hold any).
package com.alipay.alipaysecuritysdk.mpaas.legacy.rpc;

import com.alipay.alipaysecuritysdk.api.legacy.service.RPCService;
import com.alipay.alipaysecuritysdk.api.legacy.service.model.DeviceRpcRequest;
import com.alipay.alipaysecuritysdk.api.legacy.service.model.DeviceRpcResponse;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.TreeMap;

import unnamed.AppUtils;

public class RPCServiceImpl implements RPCService {
    @Override
    public DeviceRpcResponse execute(DeviceRpcRequest request) {
        DeviceRpcResponse response = new DeviceRpcResponse();
        response.currentTime = System.currentTimeMillis();
        if (request == null || request.appName == null || request.appName.isEmpty()) {
            response.success = false;
            response.resultCode = "APPNAME_EMPTY";
            return response;
        }
        response.success = true;
        response.resultCode = "0";
        if (DeviceRpcRequest.BIZ_TOKEN.equals(request.bizType)) {
            response.apdid = request.apdid != null && !request.apdid.isEmpty() ? request.apdid
                    : sha256(request.packageName + "|" + request.os + "|" + new TreeMap<>(request.deviceData));
            response.apdidToken = sha256(response.apdid + "|" + request.appName + "|" + response.currentTime);
        }
        return response;
    }

    private static String sha256(String s) {
        try {
            return AppUtils.encodeHex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }
}
