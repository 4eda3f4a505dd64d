package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;
import android.os.ResultReceiver;

import unnamed.ActivityOutcome;
import unnamed.MultiCallbackAdapter;

/**
 * Stand-in for Play Billing's ProxyBillingActivityV2 (the served billing 7.1.1 has no
 * zzc(ActivityOutcome)): the screen that runs a billing dialog hands the dialog's outcome back to
 * the billing client and closes. There is no Play Store here to take a payment, so the dialog ends
 * at once, unpaid (BILLING_UNAVAILABLE).
 */
public class ProxyBillingActivityV2 extends Activity {
    /** Gets the outcome; the billing client passes it as the extra "result_receiver". */
    public ResultReceiver resultReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resultReceiver = getIntent().getParcelableExtra("result_receiver");
        new MultiCallbackAdapter(this).onSuccess(new ActivityOutcome(3, null));
    }

    public void zzc(ActivityOutcome outcome) {
        if (resultReceiver != null) {
            resultReceiver.send(outcome.resultCode, outcome.data == null ? null : outcome.data.getExtras());
        }
        finish();
    }
}
