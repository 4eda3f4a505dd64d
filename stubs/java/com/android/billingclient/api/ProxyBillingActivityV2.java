package com.android.billingclient.api;

import android.app.Activity;
import android.os.ResultReceiver;

import unnamed.ActivityOutcome;

/**
 * Stand-in for Play Billing's ProxyBillingActivityV2 (the served billing 7.1.1 has no
 * zzc(ActivityOutcome)): the screen that runs a billing dialog hands the dialog's outcome back to
 * the billing client and closes.
 */
public class ProxyBillingActivityV2 extends Activity {
    /** Gets the outcome; set by whoever opens this screen. */
    public ResultReceiver resultReceiver;

    public void zzc(ActivityOutcome outcome) {
        if (resultReceiver != null) {
            resultReceiver.send(outcome.resultCode, outcome.data == null ? null : outcome.data.getExtras());
        }
        finish();
    }
}
