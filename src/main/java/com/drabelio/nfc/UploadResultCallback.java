/*
 * Receives the upload service's reply for the activity. It logs an uploadEnd record with the
 * result as JSON and the time since uploadBlobs set lastEventTime, dismisses the progress dialog,
 * then branches on productRetCode: 1001 finishes through UploadFinisher after 800 ms, 3001 and
 * 3002 open the network retry dialog, and any other code opens the system error dialog.
 */
package com.drabelio.nfc;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.security.bio.service.BioUploadCallBack;
import com.alipay.mobile.security.bio.service.BioUploadResult;
import com.alipay.mobile.security.bio.utils.BioLog;
import com.drabelio.builder.nfclog.NfcEventLogger;

import java.util.HashMap;

import unnamed.AuthRegistry;

public final class UploadResultCallback implements BioUploadCallBack
{
    public final NFCScanActivity activity;
    
    public UploadResultCallback(final NFCScanActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final boolean onResponse(final BioUploadResult bioUploadResult) {
        BioLog.d("ZLZNFC", "onResponse: " + bioUploadResult.productRetCode);
        final NfcEventLogger tracker = NFCScanActivity.getTracker(activity);
        final HashMap<String, String> hashMap = AuthRegistry.mapOf("uploadResult", JSON.toJSONString(bioUploadResult));
        // For example, an upload started 2,000 ms earlier is recorded as '2000'.
        hashMap.put("uploadTime", String.valueOf(System.currentTimeMillis() - tracker.lastEventTime));
        if (tracker.recordService != null) {
            tracker.recordService.writeRecord("uploadEnd", hashMap);
        }
        if (activity.dialogHelper != null) {
            activity.dialogHelper.dismissDialog();
        }
        switch (bioUploadResult.productRetCode) {
            case 1001: {
                NFCScanActivity.getHintView(activity).postDelayed(new UploadFinisher(this, bioUploadResult), 800L);
                break;
            }
            // The position of default does not matter: 3001 and 3002 still reach their own case,
            // and only codes not listed land here.
            default: {
                activity.showSystemError(bioUploadResult.subCode);
                break;
            }
            case 3001:
            case 3002:
                NFCScanActivity.showNetworkError(activity, bioUploadResult.subMsg);
                break;
        }
        return false;
    }
}
