/*
 * Handles the retry button of the network error dialog: it dismisses the dialog, records choice 1
 * for network_error, shows a progress dialog and uploads the same DataHolder again through
 * uploadBlobs.
 */
package com.drabelio.nfc;

import android.content.DialogInterface;

public final class NetworkRetryListener implements DialogInterface.OnClickListener
{
    public final NFCScanActivity activity;
    
    public NetworkRetryListener(final NFCScanActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
        NFCScanActivity.getTracker(activity).recordAlertChoice("network_error", Integer.toString(1));
        activity.dialogHelper.showProgressDialog("", false, null, true);
        NFCScanActivity.uploadBlobs(activity, NFCScanActivity.getDataHolder(activity));
    }
}
