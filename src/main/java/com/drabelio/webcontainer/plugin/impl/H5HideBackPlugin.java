/*
 * Bridge action that hides the page's back control through its title listener; nothing is added,
 * so the result stays {"success":true}.
 */
package com.drabelio.webcontainer.plugin.impl;

import com.alibaba.fastjson.JSONObject;
import com.drabelio.webcontainer.plugin.H5Plugin;
import com.drabelio.webcontainer.web.H5Page;

/**
 * "hideBackButton": Hides the title bar's back button.
 */
public class H5HideBackPlugin extends H5Plugin {

    public H5HideBackPlugin() {
        super("hideBackButton");
    }

    @Override
    protected void onEvent(H5Page page, JSONObject param, JSONObject result) {
        page.getTitleListener().onBackChange(false);
    }
}
