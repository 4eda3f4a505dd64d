package com.drabelio.webcontainer.web;

import android.app.Activity;
import android.webkit.WebView;

import com.drabelio.webcontainer.IWebTitleChange;
import com.drabelio.webcontainer.bridge.IDrabelioJSBridge;
import com.drabelio.webcontainer.bridge.impl.DrabelioJSBridgeImpl;

/**
 * The page shown by a WebCActivity, with a bridge of its own.
 */
public class H5PageImpl implements H5Page {

    private final Activity activity;
    private final WebView webView;
    private final IDrabelioJSBridge bridge = new DrabelioJSBridgeImpl();
    private String sessionId;
    private IWebTitleChange titleListener;

    /** The url is the page's key in the page manager, which the screen registers. */
    public H5PageImpl(Activity activity, WebView webView, String url) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public IDrabelioJSBridge getBridge() {
        return bridge;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public IWebTitleChange getTitleListener() {
        return titleListener;
    }

    public void setTitleListener(IWebTitleChange titleListener) {
        this.titleListener = titleListener;
    }

    /**
     * Tells the page of the back gesture, then goes back in the WebView's history. False when there
     * is no history left, so that the screen closes.
     */
    public boolean onBack() {
        bridge.callBackGesture(this);
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /** Tells the page that it is shown again, with what the page above it left. */
    public void onResume() {
        bridge.onResume(this, "resume");
    }

    public void release() {
        bridge.release();
    }
}
