package com.alipay.mobile.security.bio.log;

import java.util.HashMap;
import java.util.Map;

/**
 * One behaviour log entry: its seed id and extra parameters.
 */
public class VerifyBehavior {
    private String seedID;
    private final Map<String, String> extParams = new HashMap<String, String>();

    public String getSeedID() {
        return seedID;
    }

    public void setSeedID(String seedID) {
        this.seedID = seedID;
    }

    public Map<String, String> getExtParams() {
        return extParams;
    }
}
