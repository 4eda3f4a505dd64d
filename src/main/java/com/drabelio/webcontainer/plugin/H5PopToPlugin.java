package com.drabelio.webcontainer.plugin;

import com.alibaba.fastjson.JSONObject;
import com.drabelio.webcontainer.WebContainerKit;
import com.drabelio.webcontainer.web.H5Page;

import java.util.List;

/**
 * "popTo" {index, resumeParams}: closes the session's pages above the one at index (0 is the
 * first; a negative index counts back from this page, -1 being the one below it). The page shown
 * again receives resumeParams on resume.
 */
public class H5PopToPlugin extends H5Plugin {

    public H5PopToPlugin() {
        this("popTo");
    }

    protected H5PopToPlugin(String action) {
        super(action);
    }

    protected int targetIndex(JSONObject param, int size) {
        int index = param.getIntValue("index");
        return index < 0 ? size - 1 + index : index;
    }

    @Override
    protected void onEvent(H5Page page, JSONObject param, JSONObject result) {
        List<H5Page> pages = WebContainerKit.getInstance().getSessionManager().getSessionPages(page);
        int index = targetIndex(param, pages.size());
        if (index < 0 || index >= pages.size()) {
            result.put("success", false);
            return;
        }
        JSONObject resumeParams = param.getJSONObject("resumeParams");
        if (resumeParams != null) {
            WebContainerKit.getInstance().getData().put("h5_session_resume_param", resumeParams.toJSONString());
        }
        for (int i = pages.size() - 1; i > index; i--) {
            pages.get(i).getActivity().finish();
        }
    }
}
