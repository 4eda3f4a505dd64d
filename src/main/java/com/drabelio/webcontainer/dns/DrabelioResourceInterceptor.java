package com.drabelio.webcontainer.dns;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

/**
 * Answers the H5 screen's WebView requests (set with WebContainerKit.setResourceInterceptor); null
 * lets WebView load the request itself.
 */
public interface DrabelioResourceInterceptor {

    WebResourceResponse intercept(WebResourceRequest request);
}
