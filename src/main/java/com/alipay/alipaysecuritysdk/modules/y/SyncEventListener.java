/*
 * Merges dynamic config into GlobalConfig from two sources: sync-channel pushes and config-key
 * changes. Both deliver a JSON object of switches. apply flattens the top-level keys to strings
 * and merges them into the global switches. The biz and key arguments are not used, so every
 * message is treated the same way.
 */
package com.alipay.alipaysecuritysdk.modules.y;

import com.alipay.alipaysecuritysdk.api.legacy.service.ConfigChangeListener;
import com.alipay.alipaysecuritysdk.api.legacy.service.SyncListener;
import com.alipay.alipaysecuritysdk.common.legacy.config.GlobalConfig;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Takes pushed or changed dynamic config (a JSON object of switches) into the global switches. */
public class SyncEventListener implements SyncListener, ConfigChangeListener {
    private static final SyncEventListener instance = new SyncEventListener();

    public static SyncEventListener getInstance() {
        return instance;
    }

    @Override
    public void onReceiveMessage(String biz, String data) {
        apply(data);
    }

    @Override
    public void onConfigChange(String key, String value) {
        apply(value);
    }

    private void apply(String json) {
        try {
            // Malformed JSON throws here and is logged as a warning, with no switch changed.
            JSONObject obj = new JSONObject(json);
            Map<String, String> values = new HashMap<>();
            for (Iterator<String> it = obj.keys(); it.hasNext(); ) {
                String k = it.next();
                // optString turns non-string values into text, so {"a":1} stores "1".
                values.put(k, obj.optString(k));
            }
            // The merge happens only after the whole object has been read, so a message that fails
            // part-way applies nothing.
            GlobalConfig.putGlobalSwitches(values);
        } catch (Exception e) {
            LogHolder.logService.w("SEC_SDK-sync", "bad dynamic config: " + e);
        }
    }
}
