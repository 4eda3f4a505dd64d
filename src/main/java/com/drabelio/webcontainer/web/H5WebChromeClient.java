/*
 * Connects one page's JavaScript to native code. Once loading reaches full progress, the bridge
 * script is injected. Prompts tagged with the bridge marker become bridge events for the page's
 * bridge, and titles go to the page's title listener.
 */
package com.drabelio.webcontainer.web;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.drabelio.webcontainer.H5Log;
import com.drabelio.webcontainer.bridge.IDrabelioJSBridge;
import com.drabelio.webcontainer.bridge.impl.BridgeCallbackImpl;
import com.drabelio.webcontainer.event.BridgeData;
import com.drabelio.webcontainer.event.BridgeEvent;
import com.drabelio.webcontainer.util.H5Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * The page side of the bridge. When a page has loaded, the asset h5_bridge.js gives it
 * window.AlipayJSBridge; its call(func, param, callback) arrives here as
 * prompt('{"func":..,"param":{..},"clientId":..,"keepCallback":..}', 'AlipayJSBridge') and goes to
 * the page's bridge as a BridgeEvent. Page titles go to the page's title listener.
 */
public class H5WebChromeClient extends WebChromeClient {

    private static final String TAG = "H5WebChromeClient";
    private static final String BRIDGE_PROMPT = "AlipayJSBridge";
    private static final String BRIDGE_SCRIPT = "h5_bridge.js";

    private final H5Page h5Page;

    public H5WebChromeClient(H5Page h5Page) {
        this.h5Page = h5Page;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // The script runs only at full progress, and again each time the page reports 100, so a
        // reload injects it anew.
        if (newProgress < 100) {
            return;
        }
        try (InputStream in = view.getContext().getAssets().open(BRIDGE_SCRIPT)) {
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // asset as one string.
            view.evaluateJavascript(new Scanner(in, "UTF-8").useDelimiter("\\A").next(), null);
        } catch (IOException e) {
            H5Log.e(TAG, e);
        }
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // Prompts with any other default text keep the WebView's normal handling.
        if (!BRIDGE_PROMPT.equals(defaultValue)) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        JSONObject call = H5Utils.parseObject(message);
        BridgeData data = new BridgeData(call.getString("func"), call.getJSONObject("param"),
                call.getString("clientId"), call.getBooleanValue("keepCallback"), h5Page);
        IDrabelioJSBridge bridge = h5Page.getBridge();
        bridge.callNative(new BridgeEvent(data, new BridgeCallbackImpl(bridge)));
        // Confirming with an empty string and returning true close the prompt without a dialog, so
        // the page's call returns at once. The native result comes back later through the
        // callback.
        result.confirm("");
        return true;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        h5Page.getTitleListener().onTitleChange(title);
    }
}
