/*
 * Bridge action that may leave data for the page below, then closes this page's screen.
 */
package com.drabelio.webcontainer.plugin.impl;

import com.alibaba.fastjson.JSONObject;
import com.drabelio.webcontainer.WebContainerKit;
import com.drabelio.webcontainer.plugin.H5Plugin;
import com.drabelio.webcontainer.web.H5Page;

/**
 * "popWindow" {data}: closes this page; the page shown again receives data on resume.
 */
public class H5PopupPlugin extends H5Plugin {

    public H5PopupPlugin() {
        super("popWindow");
    }

    @Override
    protected void onEvent(H5Page page, JSONObject param, JSONObject result) {
        JSONObject data = param.getJSONObject("data");
        if (data != null) {
            // Stored as JSON text before finish(), so it is in place by the time the page below
            // resumes.
            WebContainerKit.getInstance().getData().put("h5_session_pop_param", data.toJSONString());
        }
        page.getActivity().finish();
    }
}
