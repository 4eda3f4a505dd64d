/*
 * Registry that resolves service implementations by app name and service type, using keys of the
 * form appName + "_" + type. The class-name map is pre-filled for the "public" app name.
 * getService instantiates the mapped class by reflection on first use and caches the instance per
 * key. It falls back to the "public" class name when an app has none, and to BaseLogServiceImpl
 * when a log service fails to load. setServiceClass replaces a class name and drops the cached
 * instance, so the next getService builds the new class.
 */
package com.alipay.alipaysecuritysdk.api.legacy.service;

import com.alipay.alipaysecuritysdk.api.legacy.service.impl.BaseLogServiceImpl;
import com.alipay.alipaysecuritysdk.api.legacy.tool.StringTool;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.Logger3;

public class ServiceManager {
    private static String TAG = "ServiceManager";

    private static LogService LOGGER = new BaseLogServiceImpl();

    public static final String DEFAULT_APP_NAME = "public";
    public static String TYPE_SERVICE_LOG = "KEY_TYPE_SERVICE_LOG";
    public static String TYPE_SERVICE_MDAP = "KEY_TYPE_SERVICE_MDAP";
    public static String TYPE_SERVICE_CONFIG = "KEY_TYPE_SERVICE_CONFIG";
    public static String TYPE_SERVICE_FILE_UPLOAD = "KEY_TYPE_SERVICE_FILE_UPLOAD";
    public static String TYPE_SERVICE_RPC = "KEY_TYPE_SERVICE_RPC";
    public static String TYPE_SERVICE_SYNC = "KEY_TYPE_SERVICE_SYNC";
    public static String TYPE_SERVICE_FGBG = "KEY_TYPE_SERVICE_FGBG";
    public static String TYPE_SERVICE_EXTERNAL_NET = "KEY_SERVICE_EXTERNAL_NET";

    /**
     * Example key: "public_KEY_TYPE_SERVICE_RPC"; the external-net entry maps to null, so loading
     * that type fails unless a class is registered for it.
     */
    private static Map<String, String> serviceClassMap = new HashMap<String, String>() {{
        put(getTypeName(DEFAULT_APP_NAME, TYPE_SERVICE_LOG), "com.alipay.alipaysecuritysdk.mpaas.legacy.log.LogServiceImpl");
        put(getTypeName(DEFAULT_APP_NAME, TYPE_SERVICE_MDAP), "com.alipay.alipaysecuritysdk.mpaas.legacy.mdap.MdapServiceImpl");
        put(getTypeName(DEFAULT_APP_NAME, TYPE_SERVICE_CONFIG), "com.alipay.alipaysecuritysdk.mpaas.legacy.config.ConfigServiceImpl");
        put(getTypeName(DEFAULT_APP_NAME, TYPE_SERVICE_FILE_UPLOAD), "com.alipay.alipaysecuritysdk.mpaas.legacy.uploader.FileUploadServiceImpl");
        put(getTypeName(DEFAULT_APP_NAME, TYPE_SERVICE_RPC), "com.alipay.alipaysecuritysdk.mpaas.legacy.rpc.RPCServiceImpl");
        put(getTypeName(DEFAULT_APP_NAME, TYPE_SERVICE_SYNC), "com.alipay.alipaysecuritysdk.mpaas.sync.SyncServiceImpl");
        put(getTypeName(DEFAULT_APP_NAME, TYPE_SERVICE_FGBG), "com.alipay.alipaysecuritysdk.mpaas.fgbf.FgBgServiceImpl");
        put(getTypeName(DEFAULT_APP_NAME, TYPE_SERVICE_EXTERNAL_NET), null);
    }};

    /**
     * Instances built by getService, one per appName_type key.
     */
    private static Map<String, ThirdPartyService> serviceMap = new ConcurrentHashMap<String, ThirdPartyService>();

    private ServiceManager() {
    }

    /**
     * Only warns; when neither the app's RPC class name nor the default one is non-empty, nothing
     * is thrown and loading is not attempted.
     */
    public static void checkService(String appName) {
        if (StringTool.isBlank(appName)) {
            appName = DEFAULT_APP_NAME;
        }
        if ((serviceClassMap.get(getTypeName(appName, TYPE_SERVICE_RPC)) != null &&
                !(serviceClassMap.get(getTypeName(appName, TYPE_SERVICE_RPC)).isEmpty())) ||
                (serviceClassMap.get(getTypeName(DEFAULT_APP_NAME, TYPE_SERVICE_RPC)) != null &&
                        !(serviceClassMap.get(getTypeName(DEFAULT_APP_NAME, TYPE_SERVICE_RPC)).isEmpty()))) {
            return;
        }

        Logger3.warn("RPC Service is not provided, call APSecuritySdk.getInstance()\n" +
                "                .rpcServiceClassName(RPCServiceImpl.class.getName()) please.");
    }

    public static <T extends ThirdPartyService> T getService(String appName, String type) {
        if (StringTool.isBlank(appName)) {
            appName = DEFAULT_APP_NAME;
        }
        String typeName = getTypeName(appName, type);

        // The first check skips the lock once a service is cached; the recheck inside the lock
        // ensures only one instance is created per key when threads race.
        if (serviceMap.get(typeName) == null) {
            synchronized (ServiceManager.class) {
                if (serviceMap.get(typeName) == null) {
                    try {
                        String cName = serviceClassMap.get(typeName);
                        // Example: app "foo" with type RPC and no "foo" entry uses the "public"
                        // RPCServiceImpl name, but caches the instance under
                        // "foo_KEY_TYPE_SERVICE_RPC".
                        if (StringTool.isBlank(cName)) {
                            cName = serviceClassMap.get(getTypeName(DEFAULT_APP_NAME, type));
                        }
                        // A null class name, a missing class or a failed no-argument constructor
                        // all throw here and land in the catch.
                        ThirdPartyService service = (ThirdPartyService) Class.forName(cName).newInstance();
                        serviceMap.put(typeName, service);
                    } catch (Throwable e) {
                        LOGGER.i(TAG, typeName + " Service Load Failed");
                        // The == compares references, so the log fallback applies only when the
                        // caller passes the TYPE_SERVICE_LOG field value itself.
                        if (type == TYPE_SERVICE_LOG && serviceMap.get(typeName) == null) {
                            serviceMap.put(typeName, new BaseLogServiceImpl());
                        } else {
                            LOGGER.w(TAG, typeName + " Service Load Failed");
                        }
                    }
                }
            }
        }
        // Returns null after a failed non-log load; nothing is cached then, so the next call
        // retries the load.
        return (T) serviceMap.get(typeName);
    }

    private static String getTypeName(String appName, String type) {
        return appName + "_" + type;
    }

    /**
     * A blank class name leaves the registry unchanged, so a working default cannot be cleared
     * this way.
     */
    public static void setServiceClass(String appName, String type, String className) {
        if (StringTool.isBlank(className)) {
            return;
        }
        if (StringTool.isBlank(appName)) {
            appName = DEFAULT_APP_NAME;
        }
        String typeName = getTypeName(appName, type);
        serviceClassMap.put(typeName, className);
        // Dropping the cached instance makes the next getService for this key instantiate
        // className.
        serviceMap.remove(typeName);
    }

}
