package com.drabelio.webcontainer.plugin.impl;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.drabelio.webcontainer.WebContainerKit;
import com.drabelio.webcontainer.plugin.H5Plugin;
import com.drabelio.webcontainer.web.H5Page;

/**
 * "pushWindow" {url, param}: opens url as a new page of this page's session; param's entries
 * (such as landscape or h5_show_title_bar) become its extras.
 */
public class H5PushPlugin extends H5Plugin {

    public H5PushPlugin() {
        super("pushWindow");
    }

    @Override
    protected void onEvent(H5Page page, JSONObject param, JSONObject result) {
        Bundle extras = new Bundle();
        JSONObject pageParam = param.getJSONObject("param");
        if (pageParam != null) {
            for (String key : pageParam.keySet()) {
                extras.putString(key, pageParam.getString(key));
            }
        }
        extras.putString("sessionId", page.getSessionId());
        WebContainerKit.getInstance().openUrl(page.getActivity(), param.getString("url"), extras);
    }
}
