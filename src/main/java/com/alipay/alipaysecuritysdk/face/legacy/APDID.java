/*
 * Public entry points that fetch, initialize and force-refresh the APDID token for an app name,
 * each first checking that SdkContext is initialized and otherwise throwing CONTEXT_NULL. The two
 * read methods return what ApdidManager has cached. When no init is running and the cache is empty
 * or the app is not marked inited, they start initToken and patch an empty token with a degrade
 * token. initToken and updateToken differ only in the forceReport flag given to baseInitToken,
 * which either initializes at once or, after a recorded crash with the sync switch on, waits for a
 * config refresh. The deprecated overloads use ApdidManager.cacheAppName.
 */
package com.alipay.alipaysecuritysdk.face.legacy;

import com.alipay.alipaysecuritysdk.apdid.legacy.manager.ApdidManager;
import com.alipay.alipaysecuritysdk.common.legacy.config.ConfigManager;
import com.alipay.alipaysecuritysdk.common.legacy.config.GlobalConfig;
import com.alipay.alipaysecuritysdk.common.legacy.exception.APSecException;
import com.alipay.alipaysecuritysdk.common.legacy.exception.APSecExceptionEnums;
import com.alipay.alipaysecuritysdk.common.legacy.guard.bridge.CrashGuardJNIBridge;
import com.alipay.alipaysecuritysdk.common.legacy.model.InitResultListener;
import com.alipay.alipaysecuritysdk.common.legacy.model.TokenResult;
import com.alipay.alipaysecuritysdk.modules.core.ConfigUpdatedListener;
import com.alipay.alipaysecuritysdk.modules.core.CrashGuardHelper;
import com.alipay.alipaysecuritysdk.modules.core.LogHolder;
import com.alipay.alipaysecuritysdk.modules.core.SdkContext;
import com.alipay.alipaysecuritysdk.modules.core.StatReporter;
import com.alipay.alipaysecuritysdk.modules.core.StringUtils;

import java.util.Map;

public class APDID {


    /**
     * Also requires APSecuritySdk to have inited this particular app name, a per-app check on top
     * of the SdkContext one its callers make.
     */
    private static void baseInitToken(final String appName, final Map<String, String> inputParams, final boolean forceReport, final InitResultListener listener) throws APSecException {
        if (!APSecuritySdk.getInstance().hasInited(appName)) {
            throw new APSecException(APSecExceptionEnums.CONTEXT_NULL);
        }

        String switcher = GlobalConfig.getGlobalSwitch("sync_config_switch");
        // Either signal counts: the crash flag or any non-empty crash info; the deferred path
        // further needs sync_config_switch equal to "1".
        boolean isCrashedBefore = CrashGuardJNIBridge.isCrashedBefore();
        String crashInfo = CrashGuardJNIBridge.getCrashInfo();
        // After a previous crash, refresh the config first and init the token once it arrives
        if ((isCrashedBefore || !StringUtils.isEmpty(crashInfo))
                && switcher.equals("1")) {

            CrashGuardHelper.getInstance().startGuard();
            // The listener is registered before the refresh starts, so an update that arrives
            // quickly is not missed. Errors from the deferred init are printed inside the listener
            // and reach the caller's listener as a failure.
            ConfigManager.getInstance().addConfigUpdatedListener(new ConfigUpdatedListener() {
                @Override
                public void onConigUpdated() {

                    try {
                        ApdidManager.getInstance().baseInitToken(appName, inputParams, forceReport, listener);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (listener != null) {
                            listener.onResult(false, null, null);
                        }
                    }
                }

            });
            // In this branch the method returns without touching the token; the caller's listener
            // hears back only once onConigUpdated runs.
            ConfigManager.refreshConfigDataFromRpc(SdkContext.getInstance().context, appName, true);
        } else {
            // Initializes on the calling path; an exception from it reaches the caller, whereas
            // the deferred branch catches it and reports false.
            ApdidManager.getInstance().baseInitToken(appName, inputParams, forceReport, listener);
        }
    }

    public static String getApdidToken(String appName) throws APSecException {
        LogHolder.logService.i("SEC_SDK-apdid", "getApdidToken IN #1");
        if (!SdkContext.getInstance().isInited()) {
            throw new APSecException(APSecExceptionEnums.CONTEXT_NULL);
        }
        long time = System.currentTimeMillis();
        String apdidToken = ApdidManager.getInstance().getLocalToken(appName);
        // Example: the token is cached but the app is not marked inited and no init is running.
        // initToken is called, yet the cached token is still returned, because the degrade token
        // below replaces only an empty one.
        if (!ApdidManager.getInstance().isIniting(appName) && (StringUtils.isEmpty(apdidToken) || !ApdidManager.getInstance().isInited(appName))) {
            LogHolder.logService.i("SEC_SDK-apdid", "token in cache is null, recall init");
            try {
                // Errors from the re-init, such as CONTEXT_NULL from baseInitToken, are logged and
                // swallowed so a token is still returned.
                initToken(appName, null, null);
            } catch (Exception e) {
                LogHolder.logService.e("SEC_SDK-apdid", "recall init error", e);
            }
            if (StringUtils.isEmpty(apdidToken)) {
                // The init just started does not refresh this local, so an empty cache yields the
                // degrade token on this call.
                apdidToken = ApdidManager.genDegradeToken(SdkContext.getInstance().context, appName);
            }
        }
        LogHolder.logService.i("SEC_SDK-apdid", "apdidToken:  " + apdidToken);
        // Reports elapsed milliseconds for the whole call, including any re-init.
        StatReporter.report("client_token", "string_time", String.valueOf(System.currentTimeMillis() - time));
        return apdidToken;
    }

    public static TokenResult getTokenResult(String appName) throws APSecException {
        LogHolder.logService.i("SEC_SDK-apdid", "getTokenResult IN #1");
        if (!SdkContext.getInstance().isInited()) {
            throw new APSecException(APSecExceptionEnums.CONTEXT_NULL);
        }
        long time = System.currentTimeMillis();
        TokenResult result = ApdidManager.getInstance().getTokenResult(appName);
        // Same re-init rule as getApdidToken, with a null result standing in for an empty token.
        if (!ApdidManager.getInstance().isIniting(appName) && (result == null || !ApdidManager.getInstance().isInited(appName))) {
            LogHolder.logService.i("SEC_SDK-apdid", "token in cache is null, recall init");
            try {
                initToken(appName, null, null);
            } catch (Exception e) {
                LogHolder.logService.e("SEC_SDK-apdid", "recall init error", e);
            }
            // A null result is returned as null; only an existing result with an empty apdidToken
            // gets the degrade token.
            if (result != null && StringUtils.isEmpty(result.apdidToken)) {
                result.apdidToken = ApdidManager.genDegradeToken(SdkContext.getInstance().context, appName);
            }
        }
        StatReporter.report("client_token", "string_time", String.valueOf(System.currentTimeMillis() - time));
        return result;
    }

    /**
     * App name comes from ApdidManager.cacheAppName.
     */
    @Deprecated
    public static String getApdidToken() throws APSecException {
        return getApdidToken(ApdidManager.cacheAppName);
    }

    @Deprecated
    public static TokenResult getTokenResult() throws APSecException {
        return getTokenResult(ApdidManager.cacheAppName);
    }

    /**
     * Passes forceReport false; updateToken is identical but passes true.
     */
    public static void initToken(String appName, Map<String, String> inputParams, final InitResultListener listener) throws APSecException {
        LogHolder.logService.i("SEC_SDK-apdid", "initToken IN #1");
        if (!SdkContext.getInstance().isInited()) {
            throw new APSecException(APSecExceptionEnums.CONTEXT_NULL);
        }
        baseInitToken(appName, inputParams, false, listener);
    }

    public static void updateToken(String appName, Map<String, String> inputParams, InitResultListener listener) throws APSecException {
        LogHolder.logService.i("SEC_SDK-apdid", "updateToken IN #1");
        if (!SdkContext.getInstance().isInited()) {
            throw new APSecException(APSecExceptionEnums.CONTEXT_NULL);
        }
        baseInitToken(appName, inputParams, true, listener);
    }

    @Deprecated
    public static void initToken(Map<String, String> inputParams, InitResultListener listener) throws APSecException {
        initToken(ApdidManager.cacheAppName, inputParams, listener);
    }

    @Deprecated
    public static void updateToken(Map<String, String> inputParams, InitResultListener listener) throws APSecException {
        updateToken(ApdidManager.cacheAppName, inputParams, listener);
    }
}
