package com.drabelio.webcontainer.plugin.impl;

import android.view.WindowInsets;

import com.alibaba.fastjson.JSONObject;
import com.drabelio.webcontainer.plugin.H5Plugin;
import com.drabelio.webcontainer.web.H5Page;

/**
 * "queryInsets": answers the window's system bar insets in CSS pixels (dp) as left, top, right
 * and bottom; 0 before the page's view is attached.
 */
public class H5QueryInsetskPlugin extends H5Plugin {

    public H5QueryInsetskPlugin() {
        super("queryInsets");
    }

    @Override
    protected void onEvent(H5Page page, JSONObject param, JSONObject result) {
        WindowInsets insets = page.getWebView().getRootWindowInsets();
        float density = page.getActivity().getResources().getDisplayMetrics().density;
        int[] px = insets == null ? new int[4] : new int[]{insets.getSystemWindowInsetLeft(),
                insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom()};
        String[] names = {"left", "top", "right", "bottom"};
        for (int i = 0; i < names.length; i++) {
            result.put(names[i], Math.round(px[i] / density));
        }
    }
}
