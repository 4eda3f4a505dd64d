package com.drabelio.webcontainer.event;

import com.alibaba.fastjson.JSONObject;
import com.drabelio.webcontainer.web.H5Page;

/**
 * One call from a page: the plugin action, its parameters, the page's callback id and the page.
 */
public class BridgeData {

    private final String action;
    private final JSONObject param;
    private final String clientId;
    private final boolean keep;
    private final H5Page target;

    public BridgeData(String action, JSONObject param, String clientId, boolean keep, H5Page target) {
        this.action = action;
        this.param = param;
        this.clientId = clientId;
        this.keep = keep;
        this.target = target;
    }

    public String getAction() {
        return action;
    }

    public JSONObject getParam() {
        return param;
    }

    public String getClientId() {
        return clientId;
    }

    /** True when the page keeps its callback for more replies. */
    public boolean isKeep() {
        return keep;
    }

    public H5Page getTarget() {
        return target;
    }
}
