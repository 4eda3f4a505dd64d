/*
 * Wraps device-security SDK calls in static helpers that reach most APIs by reflection and turn
 * failures into fallback values ("", -99 or a status code) instead of exceptions. The SGOM update
 * path does nothing until initSDK runs with a non-null context, tenant id and gateway URL, because
 * that call stores the application context that updateSgomInfoAsync checks. update and
 * updateSgomInfo both check a config flag first. They then hand the action to one shared
 * single-thread executor and wait at most one second for the result.
 */
package com.alipay.zoloz.toyger.face;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.alipaysecuritysdk.common.legacy.config.Configuration;
import com.alipay.alipaysecuritysdk.common.legacy.model.InitResultListener;
import com.alipay.alipaysecuritysdk.common.legacy.model.TokenResult;
import com.alipay.alipaysecuritysdk.face.legacy.APDID;
import com.alipay.alipaysecuritysdk.face.legacy.APSecuritySdk;
import com.alipay.alipaysecuritysdk.face.legacy.APSign;
import com.alipay.deviceid.legacy.SgomInfoClient;
import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.mobile.security.bio.utils.SignHelper;
import com.alipay.zoloz.toyger.blob.FaceDataFrameInfo;

import face.security.device.api.FaceSecDevice;
import face.security.device.api.FaceSecInitListener;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import unnamed.ConfigCenter;

public class SgomInfoManager {
    /**
     * Set only by initSDK, once its inputs pass the checks; while it is null, updateSgomInfoAsync
     * returns "" without touching the SGOM client.
     */
    private static Context mContext;
    private static final ExecutorService executorService;
    private static final Handler mainHandler;
    /**
     * Upper bound on each wait in updateSgomInfoAsync; if the SGOM call takes longer, the caller
     * gets "".
     */
    private static final long TIMEOUT_MS = 1000; // Timeout in milliseconds

    // Initialize ExecutorService and Handler once
    static {
        // A single worker runs SGOM updates one at a time. A task that times out is cancelled: the
        // worker is interrupted, and a task still queued never runs.
        executorService = Executors.newSingleThreadExecutor();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static String getByteArrayMD5(byte[] data) {
        return SignHelper.MD5(data);
    }

    /**
     * Returns the device token's integer code field, or -99 when the token is null or any
     * reflective step throws, so -99 covers both a failed lookup and a missing token.
     */
    public static int getCode() {
        int result = -99;
        try {
            int noDeviceData = FaceSecDevice.NO_UNIQUE_DEVICE_DATA;
            
            // Get device instance
            Method getInstance = FaceSecDevice.class.getMethod("getInstance");
            Object instance = getInstance.invoke(null);

            // Fetch device token
            Method getDeviceToken = FaceSecDevice.class.getMethod("getDeviceToken");
            Object token = getDeviceToken.invoke(instance);
            
            if (token != null) {
                // getField finds only public fields, so the token class must expose code publicly;
                // otherwise the call throws and the method falls back to -99.
                Field tokenField = token.getClass().getField("code");
                result = tokenField.getInt(token);
            }
            return result;

        } catch (Throwable throwable) {
            return -99;
        }
    }

    /**
     * Same lookup as getCode but reads the public token field; it returns "" when the token object
     * is null or any step throws, and returns null if the field itself holds null.
     */
    public static String getDeviceToken() {
        try {
            int noDeviceData = FaceSecDevice.NO_UNIQUE_DEVICE_DATA;

            // Get device instance
            Method getInstance = FaceSecDevice.class.getMethod("getInstance");
            Object instance = getInstance.invoke(null);

            // Fetch device token
            Method getDeviceToken = FaceSecDevice.class.getMethod("getDeviceToken");
            Object token = getDeviceToken.invoke(instance);
            
            if (token != null) {
                Field tokenField = token.getClass().getField("token");
                return (String) tokenField.get(token);
            }

        } catch (Throwable throwable) {
            // ignored
        }
        return "";
    }

    /**
     * Has APSign.getColorInfo sign content with the fixed app key and a null options map; it
     * returns "" only when a step throws, after logging the error.
     */
    public static String getSign(String content) {
        try {
            // Get the method to get sign
            Method getSignMethod = APSign.class.getMethod("getColorInfo", String.class, String.class, Map.class);

            // Invoke the method and get the result
            String appKey = "YOUR_APP_KEY";
            return (String) getSignMethod.invoke(null, appKey, content, null);
        } catch (Throwable throwable) {
            BioLog.e(throwable);
        }
        return "";
    }

    /**
     * Returns the APDID token for str, or "" after logging if the reflective lookup throws.
     */
    public static String getToken(String str) {
        try {
            // Get the method
            Method getToken = APDID.class.getMethod("getApdidToken", String.class);
            // Invoke the method and get the result
            return (String) getToken.invoke(null, str);
        } catch (Throwable throwable) {
            BioLog.e(throwable);
        }
        return "";
    }

    /**
     * Starts the face-guard device SDK with randomCode and a proxy listener; init completion is
     * not acted on here, and failures are only logged.
     */
    public static void initFaceGuardSDK(Context context, String randomCode) {
        try {
            int noDeviceData = FaceSecDevice.NO_UNIQUE_DEVICE_DATA;

            // Get device instance
            Method getInstance = FaceSecDevice.class.getMethod("getInstance");
            Object instance = getInstance.invoke(null);

            // Create listener via dynamic proxy
            Object listenerProxy = Proxy.newProxyInstance(
                FaceSecInitListener.class.getClassLoader(),
                new Class[]{FaceSecInitListener.class},
                new java.lang.reflect.InvocationHandler() {
                    // Every listener callback, including onInitFinish, ends here and returns null,
                    // which a proxy can return only for methods with void or reference return
                    // types.
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        "onInitFinish".equals(method.getName());
                        return null;
                    }
                }
            );

            Method initMethod = FaceSecDevice.class.getMethod(
                "init",
                Context.class,
                String.class,
                FaceSecInitListener.class
            );

            initMethod.invoke(instance, context, randomCode, listenerProxy);
        } catch (Throwable e) {
            BioLog.e(e);
        }
    }

    /**
     * sdkConfig must be non-null, since it is read before the guard and outside the try. If
     * context is null or either value is empty, the method returns silently. Otherwise it keeps
     * the application context, sets the tenant, and applies an online-mode configuration with an
     * empty service map. It then initialises the SDK with the package name and requests an APDID
     * token update. A failure after the guard is logged and leaves mContext already set.
     */
    public static void initSDK(Context context,Map<String, String> sdkConfig) {
        String tenantId = sdkConfig.get("tenantId");
        String gatewayUrl = sdkConfig.get("nearXGatewayUrl");

        // Passed as the service mapping without any entries.
        Map<String, String> srvMapping = new HashMap<>();
        
        if (context == null || TextUtils.isEmpty(tenantId) || TextUtils.isEmpty(gatewayUrl)) {
           return;
        }
        
        try {
            // Keeps the application context rather than the caller's, since it is held in a static
            // field for later SGOM calls.
            mContext = context.getApplicationContext();

            // Get APSecuritySdk instance
            Method getInstanceMethod = APSecuritySdk.class.getMethod("getInstance");
            Object sdkInstance = getInstanceMethod.invoke(null);

            // Set TenantId
            Method setTenantIdMethod = APSecuritySdk.class.getMethod("setTenantId", String.class);
            setTenantIdMethod.invoke(sdkInstance, tenantId);

            // Create configuration
            Method createConfigMethod = Configuration.class.getMethod("createConfiguration",
                String.class, int.class, Map.class, boolean.class, String.class);
            // Get ENV_MODE_ONLINE value
            Field envModeOnlineField = Configuration.class.getField("ENV_MODE_ONLINE");
            // ENV_MODE_ONLINE is static, so it is read with a null receiver.
            int envModeOnlineValue = envModeOnlineField.getInt(null);

            // Argument order must match the createConfiguration signature looked up above: gateway
            // URL, online mode, empty mapping, false, then "1".
            Object configuration = createConfigMethod.invoke(null,
                gatewayUrl,
                envModeOnlineValue,
                srvMapping,
                false,
                "1"
            );

            Method configurationMethod = APSecuritySdk.class.getMethod("configuration", Configuration.class);
            configurationMethod.invoke(sdkInstance, configuration);

            // Initialize the SDK
            Method initMethod = APSecuritySdk.class.getMethod("init",
                Context.class, String.class, String.class);
            String data = "YOUR_APP_KEY";
            initMethod.invoke(sdkInstance, context, context.getPackageName(),data);

            // Create InitResultListener using Proxy to handle the callback
            Object listenerProxy = Proxy.newProxyInstance(
                InitResultListener.class.getClassLoader(),
                new Class[]{InitResultListener.class},
                new java.lang.reflect.InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, NoSuchFieldException {
                        // Only onResult calls with at least three arguments are handled; the token
                        // result is taken from the second argument, and every call returns null.
                        if ("onResult".equals(method.getName()) && args != null && args.length >= 3) {
                            Object tokenResult = args[1];
                            
                            // Extract apdidToken from TokenResult using reflection
                            String apdidToken = "";
                            if (tokenResult != null) {
                                Field apdidTokenField = TokenResult.class.getField("apdidToken");
                                apdidToken = (String) apdidTokenField.get(tokenResult);
                            }

                            // The token is only logged; nothing in this class stores it.
                            BioLog.d("SgomInfoManager", "onResult, apdidToken: " +  apdidToken);
                            
                        }
                        return null;
                    }
                }
            );

            // Raw empty map sent as the update's extra options.
            Map tmp = new HashMap<>();

            // Get token
            Method updateTokenMethod = APDID.class.getMethod("updateToken",
                String.class, Map.class, InitResultListener.class);
            updateTokenMethod.invoke(null,context.getPackageName(), tmp, listenerProxy);

        } catch (Throwable e) {
            BioLog.e(e);
        }
    }

    /**
     * Reads the first byte of the SELinux enforce file and returns 1 when it is '1'. It returns 2
     * for any other byte, or at end of file where read gives -1. It returns 3 when the file is
     * absent and 4 when checking or reading throws.
     */
    public static int isSELinuxEnforcing() {
        try {
            File selinuxFile = new File("/sys/fs/selinux/enforce");
            if (selinuxFile.exists()) {
                try (FileInputStream fis = new FileInputStream(selinuxFile)) {
                    return fis.read() == '1' ? 1 : 2;
                }
            } else {
                return 3;
            }
        } catch (Exception e) {
            return 4;
        }
    }

    /**
     * Asks the executor to stop, waits 100 ms, then interrupts a still-running task; on
     * interruption it forces the stop and restores the caller's interrupt flag. The executor is
     * final, so after this every later update is rejected and returns "".
     */
    public static void shutdown() {
        try {
            executorService.shutdown();
            if (!executorService.awaitTermination(100, TimeUnit.MILLISECONDS)) {
                executorService.shutdownNow();
            }
        } catch (InterruptedException e) {
            executorService.shutdownNow();
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Returns "" when SGOM is disabled in config. Otherwise it marks info_got before any context
     * check, logs each option, and copies info_cache and info_cache_bak into FaceDataFrameInfo
     * when present. For example, options holding only info_cache change that field and leave
     * info_cache_bak at its earlier value.
     */
    public static String update(int type, Map<String, String> options) {
        if (!ConfigCenter.getInstance().sgomEnabled) {
            return "";
        }
        
        FaceDataFrameInfo.info_got = true;
        BioLog.d("DEEPSEC", "updateSgomInfo: " + Integer.toHexString(type));
        if (options != null) {
            for (Map.Entry<String, String> entry : options.entrySet()) {
                entry.getKey();
                BioLog.d("DEEPSEC", "key: " + entry.getKey());
                BioLog.d("DEEPSEC", "value: " + entry.getValue());
            }
            if (options.get("info_cache") != null) {
                FaceDataFrameInfo.info_cache = options.get("info_cache");
            }
            if (options.get("info_cache_bak") != null) {
                FaceDataFrameInfo.info_cache_bak = options.get("info_cache_bak");
            }
        }
        // The options are not forwarded as extInfo
        return updateSgomInfoAsync(type, null);
    }

    /**
     * Same config check as update, but without the FaceDataFrameInfo side effects.
     */
    public static String updateSgomInfo(int action, Map<String, Object> extInfo) {
        if (!ConfigCenter.getInstance().sgomEnabled) {
            return "";
        }
        
        // extInfo is not forwarded
        return updateSgomInfoAsync(action, null);
    }

    /**
     * Returns "" at once if initSDK has not stored a context. Otherwise it submits a task that
     * calls SgomInfoClient.updateSgomInfo through reflection and reads resInfo from the result.
     * The caller is blocked for up to TIMEOUT_MS. With one worker, a call queued behind a slow
     * earlier task spends part of its second waiting in the queue. Errors inside the task are
     * logged and become "".
     */
    private static String updateSgomInfoAsync(final int action, final Map<String, ?> extInfo) {
        if (mContext == null) {
            return "";
        }
        
        Future<String> future = null;
        try {
            // Create a callable to execute the method
            Callable<String> task = new Callable<String>() {
                @Override
                public String call() {
                    try {
                        // Get SgomInfoClient instance and invoke updateSgomInfo
                        Method getInstance = SgomInfoClient.class.getMethod("getInstance", Context.class);
                        Object client = getInstance.invoke(null, mContext);

                        Method updateSgomInfoMethod = SgomInfoClient.class.getMethod(
                            "updateSgomInfo",
                            int.class,
                            Map.class
                        );
                        Object result = updateSgomInfoMethod.invoke(client, action, extInfo);

                        // A null SgomResult becomes ""; a null resInfo is returned as null.
                        if (result != null) {
                            Field resInfoField = SgomInfoClient.SgomResult.class.getField("resInfo");
                            return (String) resInfoField.get(result);
                        }
                        return "";
                    } catch (Throwable e) {
                        com.alipay.mobile.security.bio.utils.BioLog.e("SgomInfoManager", "Error in updateSgomInfoAsync", e);
                        return "";
                    }
                }
            };

            // Submit the task to the executor
            future = executorService.submit(task);

            // Wait for the result with a timeout
            return future.get(TIMEOUT_MS, TimeUnit.MILLISECONDS);

        } catch (TimeoutException e) {
            // future is set here, because only future.get throws TimeoutException and it runs
            // after submit.
            future.cancel(true);
            com.alipay.mobile.security.bio.utils.BioLog.w("SgomInfoManager", "updateSgomInfo timeout after " + TIMEOUT_MS + "ms");
            return "";
        } catch (Exception e) {
            // Covers a submit rejected after shutdown and an interrupted wait; both yield "".
            com.alipay.mobile.security.bio.utils.BioLog.e("SgomInfoManager", "Error executing updateSgomInfo", e);
            return "";
        }
    }
}
