/*
 * Turns each billing library callback into the plugin's result object and completes one shared
 * task with it. Every callback first converts the PlayBillingResult through AppUtils. It then
 * wraps the result in the response type for that call: bare, with an empty string, with purchases,
 * or with parsed product details. Finally it hands the result to TaskCompleter along with the same
 * sink.
 */
package unnamed;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class EventSender implements BillingResultListener, PurchasesListener, BillingConfigListener, QueryResultListener {
    /**
     * The task that every callback completes, fixed at construction.
     */
    public final BillingCallbackTask sink;
    public DeferredResult deferred;

    public EventSender(BillingCallbackTask sink) {
        this.sink = sink;
    }

    @Override
    public void enqueueEvent(PlayBillingResult packageInfo) {
        BillingCallbackTask sink = this.sink;
        TaskCompleter.complete(AppUtils.toBillingResult(packageInfo), sink);
    }

    @Override
    public void enqueueInfo(PlayBillingResult packageInfo) {
        BillingResult billingResult = new BillingResult(AppUtils.toBillingResult(packageInfo), "");
        BillingCallbackTask sink = this.sink;
        TaskCompleter.complete(billingResult, sink);
    }

    @Override
    public void enqueueWarning(PlayBillingResult packageInfo) {
        PlatformBillingConfigResponse platformBillingConfigResponse = new PlatformBillingConfigResponse(AppUtils.toBillingResult(packageInfo), "");
        BillingCallbackTask sink = this.sink;
        TaskCompleter.complete(platformBillingConfigResponse, sink);
    }

    @Override
    public void enqueueBatch(PlayBillingResult packageInfo, List packets) {
        TaskCompleter.complete(new PurchasesResult(AppUtils.toBillingResult(packageInfo), AppUtils.convertPurchases(packets)), this.sink);
    }

    /** The store's products (JSON) become the plugin's product details; each subscription offer as its pricing phases. */
    @Override
    public void onQueryResult(PlayBillingResult packageInfo, ActivityHolder lists) {
        List productDetails = ListFactory.create();
        // lists.first holds the fetched products as JSONObjects, and lists.second holds the
        // products that were not fetched.
        for (Object product : (List) lists.first) {
            JSONObject json = (JSONObject) product;
            JSONArray offers = json.optJSONArray("oneTimePurchaseOfferDetailsList");
            // A missing array gives null rather than an empty list, so consumers can tell absent
            // offers apart from an empty array.
            List oneTimeOffers = offers == null ? null : ListFactory.create();
            for (int i = 0; offers != null && i < offers.length(); i++) {
                oneTimeOffers.add(oneTimeOffer(offers.optJSONObject(i)));
            }
            offers = json.optJSONArray("subscriptionOfferDetails");
            List subscriptionOffers = offers == null ? null : ListFactory.create();
            for (int i = 0; offers != null && i < offers.length(); i++) {
                List phases = ListFactory.create();
                // Each subscription offer becomes a list of PricingPhase objects; an offer without
                // pricingPhases gives an empty list.
                JSONArray phasesJson = offers.optJSONObject(i).optJSONArray("pricingPhases");
                for (int j = 0; phasesJson != null && j < phasesJson.length(); j++) {
                    phases.add(new PricingPhase(phasesJson.optJSONObject(j)));
                }
                subscriptionOffers.add(phases);
            }
            productDetails.add(new PlatformProductDetails(json.optString("description"), json.optString("name"),
                json.optString("productId"), "subs".equals(json.optString("type")) ? ProductKind.SUBS : ProductKind.INAPP,
                json.optString("title"), oneTimeOffer(json.optJSONObject("oneTimePurchaseOfferDetails")), oneTimeOffers,
                subscriptionOffers));
        }
        List unfetched = ListFactory.create();
        for (Object product : (List) lists.second) {
            // Unfetched products keep only their id.
            unfetched.add(new PlatformUnfetchedProduct(((hr1) product).productId));
        }
        TaskCompleter.complete(new PlatformProductDetailsResponse(AppUtils.toBillingResult(packageInfo), productDetails, unfetched), this.sink);
    }

    private static PlatformOneTimePurchaseOfferDetails oneTimeOffer(JSONObject json) {
        // Null input gives null; a missing priceAmountMicros becomes 0 through optLong, and
        // missing strings become empty.
        return json == null ? null : new PlatformOneTimePurchaseOfferDetails(json.optString("formattedPrice"),
            json.optString("priceCurrencyCode"), json.optLong("priceAmountMicros"));
    }
}
