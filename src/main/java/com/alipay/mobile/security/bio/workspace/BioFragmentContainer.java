package com.alipay.mobile.security.bio.workspace;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.security.bio.api.BioResponse;
import com.alipay.mobile.security.bio.service.BioAppDescription;
import com.alipay.mobile.security.bio.service.BioAppManager;
import com.alipay.mobile.security.bio.service.BioServiceManager;

/**
 * Base of the framework's screens. It finds the screen's BioAppDescription by the app tag of the
 * Intent, and sends the screen's result to the caller as the local broadcast ACTION_CALLBACK with
 * the JSON BioResponse in EXTRA_RESPONSE.
 */
public class BioFragmentContainer extends FragmentActivity {
    public static final String ACTION_CALLBACK = "com.drabelio.mobile.security.bio.action.callback";
    public static final String EXTRA_RESPONSE = "com.drabelio.mobile.security.bio.action.intent.rev";

    protected BioAppDescription mBioAppDescription;
    protected LocalBroadcastManager mLocalBroadcastManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        BioServiceManager manager = BioServiceManager.getCurrentInstance();
        BioAppManager appManager = manager == null ? null : manager.getBioService(BioAppManager.class);
        Intent intent = getIntent();
        if (appManager != null && intent != null) {
            mBioAppDescription = appManager.getBioAppDescription(intent.getStringExtra(BioAppManager.APP_TAG));
        }
    }

    public void sendResponseWithSubcode(int result, String subCode, String subMsg) {
        BioResponse response = new BioResponse();
        response.setResult(result);
        response.subCode = subCode;
        response.subMsg = subMsg;
        response.setResultMessage(subMsg);
        if (mBioAppDescription != null) {
            response.setTag(mBioAppDescription.getTag());
        }
        Intent intent = new Intent(ACTION_CALLBACK);
        intent.putExtra(EXTRA_RESPONSE, JSON.toJSONString(response));
        mLocalBroadcastManager.sendBroadcast(intent);
    }
}
