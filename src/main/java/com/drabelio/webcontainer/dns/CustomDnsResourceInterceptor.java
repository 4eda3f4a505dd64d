/*
 * Keeps the one resolver given at construction and passes it, with each intercepted request, to
 * CustomDnsResourceFetcher.fetch, returning that result unchanged.
 */
package com.drabelio.webcontainer.dns;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

/**
 * Fetches the WebView's GET requests through a {@link DrabelioDnsResolver}.
 */
public class CustomDnsResourceInterceptor implements DrabelioResourceInterceptor {

    /**
     * The same resolver serves every request this interceptor sees.
     */
    private final DrabelioDnsResolver resolver;

    public CustomDnsResourceInterceptor(DrabelioDnsResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public WebResourceResponse intercept(WebResourceRequest request) {
        return CustomDnsResourceFetcher.fetch(request, resolver);
    }
}
