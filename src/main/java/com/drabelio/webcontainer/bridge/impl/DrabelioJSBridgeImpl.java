/*
 * Sends JavaScript calls from native code into a page's WebView and routes plugin replies back to
 * the page call that started them. callNative stores each event under its callback object and
 * hands it to H5PluginManager; a plugin later answers through callBackWeb with that same callback
 * object, which looks the event up to find the client id and target page. Every outgoing message
 * is a JSON object serialized twice and formatted into INVOKE_JS. After release, callBackWeb and
 * onResume send nothing and all pending events are dropped.
 */
package com.drabelio.webcontainer.bridge.impl;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drabelio.webcontainer.H5Log;
import com.drabelio.webcontainer.WebContainerKit;
import com.drabelio.webcontainer.bridge.IBridgeCallback;
import com.drabelio.webcontainer.bridge.IDrabelioJSBridge;
import com.drabelio.webcontainer.event.BridgeEvent;
import com.drabelio.webcontainer.mgr.H5PluginManager;
import com.drabelio.webcontainer.util.H5Utils;
import com.drabelio.webcontainer.web.H5Page;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DrabelioJSBridgeImpl implements IDrabelioJSBridge {

    private final static String TAG = "DrabelioJSBridgeImpl";
    /**
     * The %s slot receives a JSON string literal, not an object, so the page function gets the
     * whole message as one escaped string argument.
     */
    private final static String INVOKE_JS="AlipayJSBridge._invokeJS(%s)";
    /**
     * Set only by release and never cleared here; callBackWeb and onResume check it before sending
     * anything.
     */
    private boolean isRelease;
    /**
     * Keyed by the callback object that callBackWeb receives; only callNative adds entries, and a
     * reply that keeps no callback, or release, removes them. Plugins reply from any thread.
     */
    private final Map<IBridgeCallback,BridgeEvent> bridgeEvents=new ConcurrentHashMap<>();
    @Override
    public void callBackGesture(final H5Page h5Page) {
        final JSONObject object = new JSONObject();
        object.put("msgType","call");
        object.put("func","back");
        // Serializing the JSON text a second time turns it into a quoted string literal that can
        // be spliced into the call without breaking the script.
        final String jsonParams = JSON.toJSONString(object.toJSONString());
        String js = String.format(INVOKE_JS, jsonParams);
        try {
            H5Log.d(TAG, "executeJavascript "+js);
            if(h5Page != null) {
                // loadUrl is invoked on whatever thread calls this method, unlike callBackWeb,
                // which posts to the main looper.
                h5Page.getWebView().loadUrl("javascript:" +js);
            } else {
                H5Log.e(TAG, "error webView is gone");
            }
        } catch (Exception e) {
            H5Log.e(TAG, "executeJavascript exception", e);
        }
    }

    @Override
    public void callBackToFun(final H5Page h5Page, String funName) {
        final JSONObject object = new JSONObject();
        object.put("msgType","call");
        object.put("func",funName);
        final String jsonParams = JSON.toJSONString(object.toJSONString());
        String js = String.format(INVOKE_JS, jsonParams);
        try {
            H5Log.d(TAG, "executeJavascript "+js);
            if(h5Page != null) {
                h5Page.getWebView().loadUrl("javascript:" +js);
            } else {
                H5Log.e(TAG, "error webView is gone");
            }
        } catch (Exception e) {
            H5Log.e(TAG, "executeJavascript exception", e);
        }
    }

    @Override
    public void callBackWeb(BridgeCallbackImpl bridge, final JSONObject params) {
        if(isRelease || params == null) {
            H5Log.d(TAG, "call Web error info isRelease "+isRelease + " event "+params);
            return;
        }
        // A callback object that callNative never stored, or whose event was already removed,
        // finds nothing here and its reply is dropped.
        final BridgeEvent event = bridgeEvents.get(bridge);
        if (event == null) {
            return;
        }
        final String clientId = event.data.getClientId();
        boolean keepCallBack = event.data.isKeep();
        // A one-shot callback is removed before its reply is sent, so a second reply through the
        // same callback object is dropped; a kept callback stays until release.
        if (!keepCallBack) {
            bridgeEvents.remove(bridge);
        }
        final JSONObject object = new JSONObject();
        object.put("clientId", clientId);
        object.put("param", params);
        object.put("msgType","callback");
        object.put("keepCallback",keepCallBack);
        final String jsonParams = JSON.toJSONString(object.toJSONString());
        final String js =  String.format(INVOKE_JS, jsonParams);
        try {
            H5Log.d(TAG, "executeJavascript "+js);
            if(event.data.getTarget() != null) {
                // Posting to the main looper lets a reply made off the main thread reach the
                // WebView; the surrounding catch covers building and posting only, not the later
                // evaluateJavascript.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        event.data.getTarget().getWebView().evaluateJavascript("javascript:" +js,null);
                    }
                });
            } else {
                H5Log.e(TAG, "error webView is gone");
            }
        } catch (Exception e) {
            H5Log.e(TAG, "executeJavascript exception", e);
        }
    }

    @Override
    public void callNative(final BridgeEvent event) {
        final IBridgeCallback callback = event.bridge;
        if (callback != null) {
            // Stored before the plugin is dispatched so that a reply sent while the plugin runs
            // already finds its event; an event without a callback is never stored, so callBackWeb
            // cannot answer it.
            bridgeEvents.put(callback, event);
        }
        H5Utils.runOnMain(new Runnable() {
            @Override
            public void run() {
                H5PluginManager.getInstance().runPlugin(event);
            }
        });
    }

    @Override
    public void onResume(final H5Page h5Page, String funName) {
        if(isRelease || funName == null) {
            H5Log.d(TAG, "call Web error info isRelease "+isRelease + " onResume "+funName);
            return;
        }
        final JSONObject object = new JSONObject();
        object.put("msgType","call");
        object.put("func","resume");
        // Both values are read and then set to null in the shared WebContainerKit data, so each is
        // delivered to a single resume call only.
        String result = (String) WebContainerKit.getInstance().getData().get("h5_session_pop_param");
        WebContainerKit.getInstance().getData().put("h5_session_pop_param",null);
        String resumeParams = (String) WebContainerKit.getInstance().getData().get("h5_session_resume_param");
        WebContainerKit.getInstance().getData().put("h5_session_resume_param",null);
        JSONObject data = new JSONObject();
        // Empty or missing values leave their key out: with neither set, param is an empty object.
        if(!TextUtils.isEmpty(result)) {
            JSONObject payload = H5Utils.parseObject(result);
            data.put("data",payload);
        }
        if(!TextUtils.isEmpty(resumeParams)) {
            JSONObject payload = H5Utils.parseObject(resumeParams);
            data.put("resumeParams",payload);
        }
        object.put("param", data);
        final String jsonParams = JSON.toJSONString(object.toJSONString());
        String js = String.format(INVOKE_JS, jsonParams);
        try {
            H5Log.d(TAG, "executeJavascript "+js);
            if(h5Page != null) {
                h5Page.getWebView().loadUrl("javascript:" +js);
            } else {
                H5Log.e(TAG, "error webView is gone");
            }
        } catch (Exception e) {
            H5Log.e(TAG, "executeJavascript exception", e);
        }
    }

    @Override
    public void release() {
        // Clearing the map drops every pending callback, so replies that plugins send later find
        // no event.
        isRelease = true;
        bridgeEvents.clear();
    }


}
