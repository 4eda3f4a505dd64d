/*
 * Bridge action that hides the page's title bar by passing false to its title listener; the result
 * stays {"success":true}.
 */
package com.drabelio.webcontainer.plugin.impl;

import com.alibaba.fastjson.JSONObject;
import com.drabelio.webcontainer.plugin.H5Plugin;
import com.drabelio.webcontainer.web.H5Page;

/**
 * "hideTitlebar": Hides the title bar.
 */
public class H5HideTitleBarPlugin extends H5Plugin {

    public H5HideTitleBarPlugin() {
        super("hideTitlebar");
    }

    @Override
    protected void onEvent(H5Page page, JSONObject param, JSONObject result) {
        page.getTitleListener().onTitleVisibilityChange(false);
    }
}
