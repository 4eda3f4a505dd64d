package com.drabelio.webcontainer.bridge.impl;

import com.alibaba.fastjson.JSONObject;
import com.drabelio.webcontainer.bridge.IBridgeCallback;
import com.drabelio.webcontainer.bridge.IDrabelioJSBridge;

/**
 * The callback of one page call: a reply goes through the page's bridge, which finds the call by
 * this object.
 */
public class BridgeCallbackImpl implements IBridgeCallback {

    private final IDrabelioJSBridge bridge;

    public BridgeCallbackImpl(IDrabelioJSBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void sendBridgeResult(JSONObject result) {
        bridge.callBackWeb(this, result);
    }
}
