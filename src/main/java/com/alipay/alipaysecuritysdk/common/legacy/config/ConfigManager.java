/*
 * Refreshes the global switches from the device-risk gateway and then notifies the registered
 * listeners. refreshConfigDataFromRpc queues one task on the shared executor. That task looks up
 * the RPC service for the app name, sends a config request and merges the returned configs into
 * GlobalConfig. Listeners are kept in a list on the singleton and are called on the executor
 * thread, not on the thread that asked for the refresh.
 */
package com.alipay.alipaysecuritysdk.common.legacy.config;

import android.content.Context;

import com.alipay.alipaysecuritysdk.api.legacy.service.RPCService;
import com.alipay.alipaysecuritysdk.api.legacy.service.ServiceManager;
import com.alipay.alipaysecuritysdk.api.legacy.service.model.DeviceRpcRequest;
import com.alipay.alipaysecuritysdk.api.legacy.service.model.DeviceRpcResponse;
import com.alipay.alipaysecuritysdk.modules.core.ConfigUpdatedListener;
import com.alipay.alipaysecuritysdk.modules.core.ExecutorManager;
import com.alipay.alipaysecuritysdk.modules.core.LogHolder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Fetches the global switches through the RPC service and tells the listeners. */
public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();
    /**
     * Copy-on-write lets a listener be added while a running refresh iterates the list, without a
     * ConcurrentModificationException.
     */
    private final List<ConfigUpdatedListener> listeners = new CopyOnWriteArrayList<>();

    public static ConfigManager getInstance() {
        return instance;
    }

    public void addConfigUpdatedListener(ConfigUpdatedListener listener) {
        listeners.add(listener);
    }

    /** Runs on the SDK executor; listeners are told once the answer is applied (or the call failed). */
    public static void refreshConfigDataFromRpc(final Context context, final String appName, final boolean force) {
        ExecutorManager.getInstance().executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // When no RPC service is registered for the app name, the request is skipped,
                    // but the listeners below are still called.
                    RPCService rpc = ServiceManager.getService(appName, ServiceManager.TYPE_SERVICE_RPC);
                    if (rpc != null) {
                        DeviceRpcRequest request = new DeviceRpcRequest();
                        request.appName = appName;
                        request.bizType = DeviceRpcRequest.BIZ_CONFIG;
                        request.force = force;
                        // Without a context, packageName stays null in the request.
                        if (context != null) {
                            request.packageName = context.getPackageName();
                        }
                        DeviceRpcResponse response = rpc.execute(request);
                        // A failed or empty answer leaves every switch as it was, and keys the
                        // answer leaves out keep their old values.
                        if (response != null && response.success && response.configs != null) {
                            GlobalConfig.putGlobalSwitches(response.configs);
                        }
                    }
                } catch (Exception e) {
                    LogHolder.logService.e("SEC_SDK-config", "config refresh failed", e);
                }
                // This runs after the try block, so listeners hear of every refresh, including one
                // that threw or found no service. They must reread the switches to learn whether
                // anything changed.
                for (ConfigUpdatedListener l : instance.listeners) {
                    l.onConigUpdated();
                }
            }
        });
    }
}
