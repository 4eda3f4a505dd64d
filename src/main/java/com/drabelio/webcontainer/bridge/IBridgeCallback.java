package com.drabelio.webcontainer.bridge;

import com.alibaba.fastjson.JSONObject;

/**
 * Carries a plugin's reply back to the page call it answers.
 */
public interface IBridgeCallback {

    void sendBridgeResult(JSONObject result);
}
