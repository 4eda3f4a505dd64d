package com.drabelio.webcontainer.plugin.impl;

import com.alibaba.fastjson.JSONObject;
import com.drabelio.webcontainer.plugin.H5PopToPlugin;

/**
 * "popToRoot" {resumeParams}: closes all the session's pages above its first.
 */
public class H5PopToRootPlugin extends H5PopToPlugin {

    public H5PopToRootPlugin() {
        super("popToRoot");
    }

    @Override
    protected int targetIndex(JSONObject param, int size) {
        return 0;
    }
}
