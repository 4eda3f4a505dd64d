package com.alipay.mobile.security.bio.service;

import android.content.Context;
import android.preference.PreferenceManager;

import com.alipay.mobile.security.bio.service.local.monitorlog.MonitorLogService;
import com.alipay.mobile.security.bio.utils.BioLog;
import com.ap.drabelio.hot.reload.ViewLoadService;

import java.util.HashMap;
import java.util.Map;

import unnamed.BehaviorCollector;
import unnamed.ConfigCenter;
import unnamed.CrashHandler;
import unnamed.TaskRunnable;

/**
 * The framework: holds the services by name. It is created once per process by createInstance,
 * which registers the framework's services and the BioMetaInfo apps, sets up the crash handler,
 * uploads the behaviour logs left by an earlier run and loads the config (the host's default preference configPath) in the background.
 */
public class BioServiceManager {
    private static final String TAG = "BioServiceManager";
    private static BioServiceManager sInstance;
    private static BioServiceManager sLocal;

    private final Context mContext;
    private final Map<String, BioService> mServices = new HashMap<String, BioService>();

    private BioServiceManager(Context context) {
        this.mContext = context;
    }

    /**
     * Starts the framework once per process; later calls return the running one.
     */
    public static synchronized BioServiceManager createInstance(Context context) {
        if (sInstance != null) {
            return sInstance;
        }
        Context appContext = context.getApplicationContext();
        BioServiceManager manager = new BioServiceManager(appContext);
        sInstance = manager;
        manager.putBioService(ViewLoadService.class.getName(), ViewLoadService.class);
        manager.putBioService(ZimRecordService.class.getName(), ZimRecordService.class);
        manager.putBioService(MonitorLogService.class.getName(), MonitorLogService.class);
        manager.putBioService(BioUploadService.class.getName(), BioUploadService.class);
        manager.putBioService(BioAppManager.class.getName(), BioAppManager.class);
        CrashHandler.getInstance().init(appContext);
        CrashHandler.startPendingUpload(appContext);
        BehaviorCollector behaviors = new BehaviorCollector(appContext);
        behaviors.executor.submit(new TaskRunnable(behaviors, 19), "behavior-flush");
        ConfigCenter.getInstance().loadAsync(appContext,
                PreferenceManager.getDefaultSharedPreferences(appContext).getString("configPath", ""), null);
        BioLog.i(TAG, "framework started");
        return manager;
    }

    public static BioServiceManager getCurrentInstance() {
        return sInstance;
    }

    /**
     * A service of the running framework; before it runs, one made for this context alone.
     */
    public static <T> T getLocalService(Context context, Class<T> cls) {
        BioServiceManager current = sInstance;
        if (current != null) {
            T service = current.getBioService(cls);
            if (service != null) {
                return service;
            }
        }
        if (context == null) {
            return null;
        }
        synchronized (BioServiceManager.class) {
            if (sLocal == null) {
                sLocal = new BioServiceManager(context.getApplicationContext());
            }
            T service = sLocal.getBioService(cls);
            if (service == null && BioService.class.isAssignableFrom(cls)) {
                sLocal.putBioService(cls.getName(), cls.asSubclass(BioService.class));
                service = sLocal.getBioService(cls);
            }
            return service;
        }
    }

    public Context getBioApplicationContext() {
        return mContext;
    }

    /**
     * Creates the service, runs its onCreate and keeps it under the name.
     */
    public synchronized void putBioService(String name, Class<? extends BioService> cls) {
        try {
            BioService service = cls.getDeclaredConstructor().newInstance();
            mServices.put(name, service);
            service.onCreate(this);
        } catch (Exception e) {
            BioLog.e(TAG, "cannot create service " + name, e);
        }
    }

    public synchronized <T> T getBioService(Class<T> cls) {
        BioService service = mServices.get(cls.getName());
        if (service == null) {
            for (BioService candidate : mServices.values()) {
                if (cls.isInstance(candidate)) {
                    service = candidate;
                    break;
                }
            }
        }
        return cls.isInstance(service) ? cls.cast(service) : null;
    }
}
