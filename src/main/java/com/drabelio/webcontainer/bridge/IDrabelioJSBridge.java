package com.drabelio.webcontainer.bridge;

import com.alibaba.fastjson.JSONObject;
import com.drabelio.webcontainer.bridge.impl.BridgeCallbackImpl;
import com.drabelio.webcontainer.event.BridgeEvent;
import com.drabelio.webcontainer.web.H5Page;

/**
 * A page's bridge: calls from the page to the plugins, and messages from native code to the page.
 */
public interface IDrabelioJSBridge {

    void callBackGesture(H5Page h5Page);

    void callBackToFun(H5Page h5Page, String funName);

    void callBackWeb(BridgeCallbackImpl bridge, JSONObject params);

    void callNative(BridgeEvent event);

    void onResume(H5Page h5Page, String funName);

    void release();
}
