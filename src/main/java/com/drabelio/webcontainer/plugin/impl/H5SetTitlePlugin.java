/*
 * Bridge action that passes param's title to the title listener; a missing title arrives as null,
 * and the result stays {"success":true}.
 */
package com.drabelio.webcontainer.plugin.impl;

import com.alibaba.fastjson.JSONObject;
import com.drabelio.webcontainer.plugin.H5Plugin;
import com.drabelio.webcontainer.web.H5Page;

/**
 * "setTitle" {title}: sets the title bar's text.
 */
public class H5SetTitlePlugin extends H5Plugin {

    public H5SetTitlePlugin() {
        super("setTitle");
    }

    @Override
    protected void onEvent(H5Page page, JSONObject param, JSONObject result) {
        page.getTitleListener().onTitleChange(param.getString("title"));
    }
}
