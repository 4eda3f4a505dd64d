package com.alipay.mobile.security.bio.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alipay.mobile.security.bio.utils.BioLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps the apps of the registered BioMetaInfo classes and starts their screens: a started app
 * gets a tag, and its Activity gets the tag as the extra APP_TAG, by which it finds its
 * BioAppDescription here.
 */
public class BioAppManager extends BioService {
    public static final String APP_TAG = "com.drabelio.mobile.security.bio.action.intent.app";

    /** The meta infos of the bio products in this build, by class name. */
    static final String[] META_INFOS = {
            "com.alipay.zoloz.zface.group.ZFaceGroupMetaInfo",
            "com.drabelio.nfc.NFCScanMetaInfo",
            "com.drabelio.android.phone.zdoc.ZdocMetaInfo",
    };

    private final List<BioMetaInfo> metaInfos = new ArrayList<BioMetaInfo>();
    private final Map<String, BioAppDescription> startedApps = new HashMap<String, BioAppDescription>();

    @Override
    public void onCreate(BioServiceManager serviceManager) {
        super.onCreate(serviceManager);
        for (String name : META_INFOS) {
            try {
                metaInfos.add((BioMetaInfo) Class.forName(name).getDeclaredConstructor().newInstance());
            } catch (Throwable e) {
                BioLog.w("BioAppManager", "meta info not in this build: " + name);
            }
        }
    }

    public List<BioMetaInfo> getMetaInfos() {
        return metaInfos;
    }

    /**
     * The modules of all registered meta infos.
     */
    public List<ZLZModule> getModules(Context context) {
        List<ZLZModule> modules = new ArrayList<ZLZModule>();
        for (BioMetaInfo metaInfo : metaInfos) {
            modules.addAll(metaInfo.getModules(context));
        }
        return modules;
    }

    public synchronized BioAppDescription getBioAppDescription(String tag) {
        return tag == null ? null : startedApps.get(tag);
    }

    /**
     * Starts the screen registered for the type and action with the config; returns the app's
     * tag, or null when no app is registered for them.
     */
    public String startBioApp(Context context, int bioType, int bioAction, String cfg) {
        BioAppDescription registered = null;
        for (BioMetaInfo metaInfo : metaInfos) {
            for (BioAppDescription description : metaInfo.getApplications()) {
                if (description.getBioType() == bioType && description.getBioAction() == bioAction) {
                    registered = description;
                }
            }
        }
        if (registered == null) {
            BioLog.e("BioAppManager", "no app for type " + bioType + " action " + bioAction);
            return null;
        }
        BioAppDescription app = new BioAppDescription();
        app.setBioType(bioType);
        app.setBioAction(bioAction);
        app.setAppName(registered.getAppName());
        app.setAppInterfaceName(registered.getAppInterfaceName());
        app.setTag(UUID.randomUUID().toString());
        app.setCfg(cfg);
        synchronized (this) {
            startedApps.put(app.getTag(), app);
        }
        Intent intent = new Intent().setClassName(context, app.getAppName());
        intent.putExtra(APP_TAG, app.getTag());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return app.getTag();
    }
}
