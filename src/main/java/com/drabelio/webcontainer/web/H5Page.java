package com.drabelio.webcontainer.web;

import android.app.Activity;
import android.webkit.WebView;

import com.drabelio.webcontainer.IWebTitleChange;
import com.drabelio.webcontainer.bridge.IDrabelioJSBridge;

/**
 * One H5 page as the managers and plugins see it: its screen, WebView, bridge, session and title bar.
 */
public interface H5Page {

    Activity getActivity();

    WebView getWebView();

    IDrabelioJSBridge getBridge();

    /** Null when the page was opened outside a session. */
    String getSessionId();

    IWebTitleChange getTitleListener();
}
