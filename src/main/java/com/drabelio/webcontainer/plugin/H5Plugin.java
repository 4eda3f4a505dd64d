package com.drabelio.webcontainer.plugin;

import com.alibaba.fastjson.JSONObject;
import com.drabelio.webcontainer.event.BridgeEvent;
import com.drabelio.webcontainer.web.H5Page;

/**
 * A native function that pages call by its action name, as AlipayJSBridge.call(action, param,
 * callback). The callback receives {"success":true} and what the plugin adds, or success false.
 */
public abstract class H5Plugin {

    private final String action;

    protected H5Plugin(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public void handleEvent(BridgeEvent event) {
        JSONObject result = new JSONObject();
        result.put("success", true);
        onEvent(event.data.getTarget(), event.data.getParam(), result);
        if (event.bridge != null) {
            event.bridge.sendBridgeResult(result);
        }
    }

    protected abstract void onEvent(H5Page page, JSONObject param, JSONObject result);
}
