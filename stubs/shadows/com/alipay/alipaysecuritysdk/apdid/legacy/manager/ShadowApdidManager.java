// Stands in for the native half of ApdidManager (libAPSE_LEGACY_8.0.0, not to be had): the per-app
// init state lives in the manager's own maps, a token init asks the device-risk RPC service (what
// ServiceManager gives for the app) with the device info and the caller's params and keeps the
// answer in memory, and a degrade token is a digest of the device info and the app name.
package com.alipay.alipaysecuritysdk.apdid.legacy.manager;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.alipay.alipaysecuritysdk.api.legacy.service.RPCService;
import com.alipay.alipaysecuritysdk.api.legacy.service.ServiceManager;
import com.alipay.alipaysecuritysdk.api.legacy.service.model.DeviceRpcRequest;
import com.alipay.alipaysecuritysdk.api.legacy.service.model.DeviceRpcResponse;
import com.alipay.alipaysecuritysdk.common.legacy.model.InitResultListener;
import com.alipay.alipaysecuritysdk.common.legacy.model.TokenResult;
import com.alipay.alipaysecuritysdk.modules.core.ExecutorManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AppUtils;

@Implements(value = ApdidManager.class, isInAndroidSdk = false)
public class ShadowApdidManager {
    /** init's code when the RPC service is missing or refuses. */
    private static final int INIT_RPC_FAILED = 2;
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();

    @RealObject
    private ApdidManager real;

    @Implementation
    protected static synchronized ApdidManager getInstance() {
        ApdidManager instance = ReflectionHelpers.getStaticField(ApdidManager.class, "mInstance");
        if (instance == null) {
            instance = ReflectionHelpers.callConstructor(ApdidManager.class);
            ReflectionHelpers.setStaticField(ApdidManager.class, "mInstance", instance);
        }
        return instance;
    }

    @Implementation
    protected void baseInitToken(String appName, Map<String, String> params, boolean flagInit, InitResultListener listener) {
        state("mIniting").put(appName, true);
        ExecutorManager.getInstance().executor.execute(new InitCallbackTask(real, appName, params, flagInit, false, listener, System.currentTimeMillis()));
    }

    /** 0 once the app holds a token; flagInit asks the server again even then. */
    @Implementation
    protected int init(String appName, Map<String, String> params, boolean flagInit) {
        try {
            if (!flagInit && isInited(appName) && tokens.containsKey(appName)) {
                return 0;
            }
            RPCService rpc = ServiceManager.getService(appName, ServiceManager.TYPE_SERVICE_RPC);
            DeviceRpcRequest request = new DeviceRpcRequest();
            request.appName = appName;
            request.packageName = real.mContext.getPackageName();
            request.deviceData.putAll(deviceInfo(real.mContext));
            if (params != null) {
                request.deviceData.putAll(params);
            }
            DeviceRpcResponse response = rpc == null ? null : rpc.execute(request);
            if (response == null || !response.success || response.apdidToken == null) {
                return INIT_RPC_FAILED;
            }
            tokens.put(appName, response.apdidToken);
            state("mInited").put(appName, true);
            return 0;
        } finally {
            state("mIniting").put(appName, false);
        }
    }

    @Implementation
    protected TokenResult getTokenResult(String appName) {
        String token = tokens.get(appName);
        if (token == null) {
            return null;
        }
        TokenResult result = new TokenResult();
        result.apdidToken = token;
        return result;
    }

    @Implementation
    protected TokenResult getTokenResult(String appName, boolean flagResult) {
        return getTokenResult(appName);
    }

    @Implementation
    protected String getLocalToken(String appName) {
        String token = tokens.get(appName);
        return token == null ? "" : token;
    }

    @Implementation
    protected boolean isInited(String appName) {
        return Boolean.TRUE.equals(state("mInited").get(appName));
    }

    @Implementation
    protected boolean isIniting(String appName) {
        return Boolean.TRUE.equals(state("mIniting").get(appName));
    }

    @Implementation
    protected Map<String, String> getSimpleDeviceInfo(Context context) {
        return deviceInfo(context);
    }

    @Implementation
    protected static String genDegradeToken(Context context, String appName) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((appName + "|" + new TreeMap<>(deviceInfo(context))).getBytes(StandardCharsets.UTF_8));
            return AppUtils.encodeHex(digest);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> deviceInfo(Context context) {
        Map<String, String> info = new HashMap<>();
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("osVersion", Build.VERSION.RELEASE);
        if (context != null) {
            info.put("packageName", context.getPackageName());
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            info.put("androidId", androidId == null ? "" : androidId);
        }
        return info;
    }

    private Map<String, Boolean> state(String field) {
        return ReflectionHelpers.getField(real, field);
    }
}
