// Stand-in for the Play Billing client and the Play Store behind it (not served; no store is
// reachable here). It answers unpaid: the store holds no purchase or product unless a test puts one
// in, a purchase flow ends unpaid and alternative billing is unavailable. Calls are answered at
// once; when a test makes the store hang, each call times out after TIMEOUT_MS as the real client's do.
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.android.billingclient.api.Purchase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;

import org.json.JSONObject;

public final class BillingClientCore {
    public static final long TIMEOUT_MS = 30000L;
    public static final PlayBillingResult OK = new PlayBillingResult(0, 0, "");

    /** Holds the purchases-updated listener. */
    public static final class Relay {
        public ResultListener listener;
    }

    public final Relay relay = new Relay();
    /** The store's purchases by product type ("inapp", "subs") and its products (JSON) by id. */
    public final Map<String, List<Purchase>> purchases = new HashMap<>();
    public final Map<String, JSONObject> products = new HashMap<>();
    /** The store takes calls and never answers them. */
    public boolean hangs;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void logError(int operation, PlayBillingResult result, FailureReason reason) {
        BillingLogger.warn("BillingClient", "Operation " + operation + " failed: " + reason + ", code " + result.a);
    }

    public void notifyFailure(EventSender sender, PlayBillingResult result, FailureReason reason, Exception e) {
        logError(0, result, reason);
        sender.enqueueEvent(result);
    }

    /** Fails a reporting-details call. */
    public void deliverFailure(EventSender sender, PlayBillingResult result, FailureReason reason, Exception e) {
        logError(0, result, reason);
        sender.enqueueInfo(result);
    }

    public void dispatchFailure(EventSender sender, PlayBillingResult result, FailureReason reason, Exception e) {
        notifyFailure(sender, result, reason, e);
    }

    /** Runs the store's answer unless the store hangs; the timeout runs if the answer never came. */
    private void call(Runnable answer, Runnable timeout) {
        FutureTask<Object> task = new FutureTask<>(answer, null);
        if (!hangs) {
            task.run();
        }
        handler.postDelayed(new TaskRunnable2(9, timeout, task), TIMEOUT_MS);
    }

    public void queryPurchasesAsync(String productType, EventSender sender) {
        call(() -> sender.enqueueBatch(OK, purchases.getOrDefault(productType, ListFactory.create())),
                new TaskRunnable2(13, sender, this));
    }

    /** Answers with the store's products of the asked id and type; the others are unfetched. */
    public void queryProductDetailsAsync(List<hr1> asked, QueryResultListener listener) {
        call(() -> {
            List found = ListFactory.create();
            List unfetched = ListFactory.create();
            for (hr1 product : asked) {
                JSONObject details = products.get(product.productId);
                if (details != null && product.productType.equals(details.optString("type"))) {
                    found.add(details);
                } else {
                    unfetched.add(product);
                }
            }
            listener.onQueryResult(OK, new ActivityHolder(found, unfetched, 10, false));
        }, new TaskRunnable2(11, listener, this));
    }

    /** OK for a purchase the store holds, else ITEM_NOT_OWNED. */
    public void acknowledgePurchase(String purchaseToken, EventSender sender) {
        call(() -> {
            int code = 8;
            for (List<Purchase> owned : purchases.values()) {
                for (Purchase purchase : owned) {
                    if (purchase.c.optString("purchaseToken").equals(purchaseToken)) {
                        code = 0;
                    }
                }
            }
            sender.enqueueEvent(new PlayBillingResult(code, 0, ""));
        }, new TaskRunnable2(2, sender, this));
    }

    public void getBillingConfigAsync(EventSender sender) {
        call(() -> sender.enqueueWarning(OK), new TaskRunnable2(4, sender, this));
    }

    /** BILLING_UNAVAILABLE: the app is not enrolled in alternative billing. */
    public void createAlternativeBillingOnlyReportingDetailsAsync(EventSender sender) {
        call(() -> sender.enqueueInfo(new PlayBillingResult(3, 0, "Alternative billing only is unavailable")),
                new TaskRunnable2(8, sender, this));
    }

    /** Opens the purchase screen; its outcome goes to the purchases-updated listener. */
    public PlayBillingResult launchBillingFlow(Activity activity) {
        ResultReceiver receiver = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int responseCode, Bundle data) {
                handler.post(new TaskRunnable2(3, new PlayBillingResult(responseCode, 0, ""), BillingClientCore.this));
            }
        };
        activity.startActivity(new Intent(activity, ProxyBillingActivityV2.class).putExtra("result_receiver", receiver));
        return OK;
    }
}
