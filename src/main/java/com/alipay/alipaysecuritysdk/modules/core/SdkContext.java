package com.alipay.alipaysecuritysdk.modules.core;

import android.content.Context;

/** The one SDK state, set by APSecuritySdk.init and read by every facade (also as modules.y.SdkContext). */
public class SdkContext {
    private static final SdkContext instance = new SdkContext();

    public volatile Context context;
    public volatile String bizToken;
    public volatile String userId;
    public volatile ColorLabelProvider colorLabelProvider;
    public volatile ApdidProvider apdidProvider;

    protected SdkContext() {
    }

    public static SdkContext getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public boolean hasContext() {
        return context != null;
    }

    public boolean isInited() {
        return context != null;
    }
}
