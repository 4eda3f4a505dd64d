/*
 * Bridge action that shows the title bar by calling the title listener with true; the result stays
 * {"success":true}.
 */
package com.drabelio.webcontainer.plugin.impl;

import com.alibaba.fastjson.JSONObject;
import com.drabelio.webcontainer.plugin.H5Plugin;
import com.drabelio.webcontainer.web.H5Page;

/**
 * "showTitlebar": Shows the title bar.
 */
public class H5ShowTitleBarPlugin extends H5Plugin {

    public H5ShowTitleBarPlugin() {
        super("showTitlebar");
    }

    @Override
    protected void onEvent(H5Page page, JSONObject param, JSONObject result) {
        page.getTitleListener().onTitleVisibilityChange(true);
    }
}
