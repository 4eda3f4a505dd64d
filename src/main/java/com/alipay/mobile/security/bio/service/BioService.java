package com.alipay.mobile.security.bio.service;

import android.content.Context;

/**
 * A framework service. BioServiceManager creates it and calls onCreate once before handing it out.
 */
public abstract class BioService {
    protected BioServiceManager mBioServiceManager;
    protected Context mContext;

    public void onCreate(BioServiceManager serviceManager) {
        this.mBioServiceManager = serviceManager;
        this.mContext = serviceManager.getBioApplicationContext();
    }

    public void onDestroy() {
    }
}
