/*
 * Final step after an upload reply with code 1001, posted 800 ms later by UploadResultCallback: it
 * dismisses any open dialog, broadcasts the result through sendUploadResult, then finishes the
 * activity.
 */
package com.drabelio.nfc;

import com.alipay.mobile.security.bio.service.BioUploadResult;

public final class UploadFinisher implements Runnable
{
    public final UploadResultCallback callback;
    
    public final BioUploadResult result;
    
    public UploadFinisher(final UploadResultCallback callback, final BioUploadResult result) {
        this.callback = callback;
        this.result = result;
    }
    
    @Override
    public final void run() {
        final NFCScanActivity activity = this.callback.activity;
        if (activity.dialogHelper != null) {
            activity.dialogHelper.dismissDialog();
        }
        NFCScanActivity.sendUploadResult(activity, this.result);
        activity.finish();
    }
}
