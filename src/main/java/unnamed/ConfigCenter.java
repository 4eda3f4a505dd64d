package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.security.bio.service.BioAppManager;
import com.alipay.mobile.security.bio.service.BioServiceManager;
import com.alipay.mobile.security.bio.service.ZLZModule;
import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.mobile.security.bio.utils.FileUtil;

import java.util.concurrent.CountDownLatch;

/**
 * The SDK's configuration, one per process: the settings read from a config file or asset, and
 * the framework config (the modules of the registered apps). loadAsync loads both off the main
 * thread; readyLatch opens when they are in.
 */
public class ConfigCenter {
    private static ConfigCenter instance;

    public volatile Context context;
    public String workDir;
    public boolean sgomEnabled;
    public final JSONObject settings = new JSONObject();
    public String configName;
    public final Loader loader = new Loader();
    public volatile JSONObject frameworkConfig;
    public volatile long frameworkLoadTime;
    public final CountDownLatch readyLatch = new CountDownLatch(1);

    public static synchronized ConfigCenter getInstance() {
        if (instance == null) {
            instance = new ConfigCenter();
        }
        return instance;
    }

    public static void initContext(ConfigCenter configCenter, Context context) {
        configCenter.context = context.getApplicationContext();
        configCenter.workDir = context.getFilesDir().getAbsolutePath();
    }

    /** Reads the JSON config file at the path (plain or file://) into the settings. */
    public static void loadConfigFromPath(ConfigCenter configCenter, JSONObject settings, String path) {
        String file = path.startsWith("file://") ? path.substring("file://".length()) : path;
        putAll(configCenter, settings, FileUtil.getJsonFromFile(configCenter.context, file), path);
    }

    /** Reads the JSON config asset of that name into the settings. */
    public static void loadConfigByName(ConfigCenter configCenter, JSONObject settings, String name) {
        putAll(configCenter, settings, FileUtil.assetsToString(configCenter.context, name), name);
    }

    /** Also takes the SGOM switch, the config's "sgomEnabled". */
    private static void putAll(ConfigCenter configCenter, JSONObject settings, String json, String from) {
        if (json == null) {
            BioLog.w("ConfigCenter", "no config at " + from);
            return;
        }
        try {
            settings.putAll(JSON.parseObject(json));
            configCenter.sgomEnabled = settings.getBooleanValue("sgomEnabled");
        } catch (Exception e) {
            BioLog.e("ConfigCenter", "bad config at " + from, e);
        }
    }

    /**
     * Loads the config on its own thread: configNameOrPath is an asset name, or a path when it
     * holds a '/'; empty loads the framework config alone.
     */
    public void loadAsync(Context context, String configNameOrPath, ConfigCallback callback) {
        new Thread(new BackgroundTask(this, context, configNameOrPath, callback, 1), "ConfigCenter").start();
    }

    public Context getContext() {
        return context;
    }

    /** The settings of the upload blob encoder (the config's "encoderConfig"), or null. */
    public JSONObject getEncoderConfig() {
        return settings.getJSONObject("encoderConfig");
    }

    /** Builds the framework config from the running framework's registered apps. */
    public static final class Loader {
        public JSONObject loadFramework(Context context, ConfigCallback callback) {
            JSONArray modules = new JSONArray();
            BioServiceManager manager = BioServiceManager.getCurrentInstance();
            BioAppManager appManager = manager == null ? null : manager.getBioService(BioAppManager.class);
            if (appManager != null) {
                for (ZLZModule module : appManager.getModules(context)) {
                    JSONObject entry = new JSONObject();
                    entry.put("name", module.getName());
                    entry.put("index", module.getIndex());
                    entry.put("version", module.getVersion());
                    modules.add(entry);
                }
            }
            JSONObject framework = new JSONObject();
            framework.put("modules", modules);
            if (callback != null) {
                callback.onLoaded(framework);
            }
            return framework;
        }
    }
}
