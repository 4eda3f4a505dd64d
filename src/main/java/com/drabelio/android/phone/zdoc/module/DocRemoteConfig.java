package com.drabelio.android.phone.zdoc.module;

import java.util.ArrayList;
import java.util.List;

/** The document scan's remote config: one module per page. */
public class DocRemoteConfig {
    public List<DocModule> modules = new ArrayList<>();

    public List<DocModule> getModules() {
        return modules;
    }
}
