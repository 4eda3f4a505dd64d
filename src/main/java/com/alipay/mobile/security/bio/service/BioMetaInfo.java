package com.alipay.mobile.security.bio.service;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * What a bio product registers with the framework: its apps and the SDK modules it brings.
 */
public class BioMetaInfo {
    private final List<BioAppDescription> applications = new ArrayList<BioAppDescription>();

    public void addApplication(BioAppDescription description) {
        applications.add(description);
    }

    public List<BioAppDescription> getApplications() {
        return applications;
    }

    public List<ZLZModule> getModules(Context context) {
        return new ArrayList<ZLZModule>();
    }
}
