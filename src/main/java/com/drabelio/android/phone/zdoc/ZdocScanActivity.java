package com.drabelio.android.phone.zdoc;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.security.bio.workspace.BioFragmentContainer;
import com.drabelio.android.phone.zdoc.fragment.ZdocAlgorithmFragment;
import com.drabelio.android.phone.zdoc.module.DocRemoteConfig;

/**
 * The document scan screen: hosts the algorithm fragment with the app's config, a JSON object with
 * the document type (docType), the example image URLs (exampleImgUrls) and the remote config of
 * its pages (modules, each with its coll block).
 */
public class ZdocScanActivity extends BioFragmentContainer {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String cfg = mBioAppDescription.getCfg();
        JSONObject config = JSON.parseObject(cfg);
        ZdocAlgorithmFragment fragment = new ZdocAlgorithmFragment();
        fragment.remoteConfig = JSON.parseObject(cfg, DocRemoteConfig.class);
        fragment.docType = config.getString("docType");
        if (config.containsKey("exampleImgUrls")) {
            fragment.exampleImgUrls = config.getJSONArray("exampleImgUrls").toJavaList(String.class);
        }
        getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }
}
