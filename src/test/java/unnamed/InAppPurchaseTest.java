/*
 * Drives the billing plugin through a Robolectric MainActivity, sending method calls on the
 * plugin's channel as Dart would and decoding the binary replies with the engine's codec. Before
 * each call the tests fill the activity billing client's purchases, products or hangs fields.
 * Answers that come later, after a timeout or a purchase flow, are read once the main looper has
 * been idled: either through reply() or from the messages the engine recorded as sent to Dart.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.android.billingclient.api.Purchase;

import gay.soulmate.soulmate_mobile.MainActivity;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InAppPurchaseTest {
    private MainActivity activity;
    /**
     * A one-slot array lets the reply lambda store its result. call clears it first, so a reply
     * from an earlier call is never read as the new one.
     */
    private final Object[] reply = new Object[1];

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume, so engine and billing exist
        // before each test.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Sends a call on the billing channel as Dart would; returns the decoded reply, or null while none came. */
    private Map call(String method, Object args) {
        reply[0] = null;
        // If the reply arrives during invokeMethod, call returns it at once; otherwise it returns
        // null and reply() reads it after the looper runs.
        activity.engine.invokeMethod(InAppPurchasePlugin.CHANNEL, method, args, r -> reply[0] = r);
        return reply();
    }

    private Map reply() {
        // Replies arrive as an encoded ByteBuffer, and decodeBody turns them back into the map the
        // plugin sent.
        return reply[0] == null ? null : (Map) activity.engine.codec.decodeBody((ByteBuffer) reply[0]);
    }

    @Test
    public void purchasesQueryAnswersThroughTheChannelOrTimesOut() throws Exception {
        // With no purchases stored, the query still answers OK with an empty list.
        Map none = call("queryPurchasesAsync", Map.of("productType", "INAPP"));
        assertEquals("OK", ((Map) none.get("billingResult")).get("responseCode"));
        assertEquals(List.of(), none.get("purchases"));

        // The stored JSON has purchaseState 4, which the reply is expected to carry as the string
        // PENDING.
        String json = "{\"orderId\":\"GPA.1\",\"productId\":\"premium\",\"purchaseState\":4,\"purchaseToken\":\"t1\"}";
        activity.billing.client.purchases.put("inapp", List.of(new Purchase(json, "sig")));
        Map purchase = (Map) ((List) call("queryPurchasesAsync", Map.of("productType", "INAPP")).get("purchases")).get(0);
        assertEquals(json, purchase.get("originalJson"));
        assertEquals("sig", purchase.get("signature"));
        assertEquals("PENDING", purchase.get("purchaseState"));
        assertEquals(List.of("premium"), purchase.get("products"));

        // With hangs set, no reply arrives during call. Advancing the main looper by TIMEOUT_MS
        // lets the timeout send its fallback reply: an empty list and a debug message.
        activity.billing.client.hangs = true;
        assertEquals(null, call("queryPurchasesAsync", Map.of("productType", "INAPP")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BillingClientCore.TIMEOUT_MS));
        Map timedOut = reply();
        assertEquals("Timeout communicating with service", ((Map) timedOut.get("billingResult")).get("debugMessage"));
        assertEquals(List.of(), timedOut.get("purchases"));
    }

    @Test
    public void productQueryTranslatesTheStoresProductsAndListsTheUnfetchedOnes() throws Exception {
        // One subscription product "gold" is stored; the request asks for it twice, once as SUBS
        // and once as INAPP.
        activity.billing.client.products.put("gold", new JSONObject("{\"productId\":\"gold\",\"type\":\"subs\",\"title\":\"Gold\","
                + "\"subscriptionOfferDetails\":[{\"pricingPhases\":[{\"billingPeriod\":\"P1M\",\"priceAmountMicros\":1990000}]}]}"));
        Map response = call("queryProductDetailsAsync", Map.of("productList", List.of(
                Map.of("productId", "gold", "productType", "SUBS"), Map.of("productId", "gold", "productType", "INAPP"))));
        // Only the SUBS request matches the stored type, so the INAPP request comes back in
        // unfetchedProductList carrying just its id.
        Map gold = (Map) ((List) response.get("productDetails")).get(0);
        assertEquals("SUBS", gold.get("productType"));
        // Offer details are a list of offers, each translated into a list of pricing phases; this
        // takes the first phase of the first offer.
        Map phase = (Map) ((List) ((List) gold.get("subscriptionOfferDetails")).get(0)).get(0);
        assertEquals("P1M", phase.get("billingPeriod"));
        assertEquals(1990000, phase.get("priceAmountMicros"));
        // The stored JSON has no formattedPrice, so an empty string is expected in its place.
        assertEquals("", phase.get("formattedPrice"));
        assertEquals(List.of(Map.of("productId", "gold")), response.get("unfetchedProductList"));
    }

    @Test
    public void anUnpaidPurchaseFlowUpdatesDartWithNoPurchasesAndCodesTranslate() {
        // The call itself answers OK; the outcome of the flow comes later as a separate update on
        // the channel.
        assertEquals("OK", call("launchBillingFlow", null).get("responseCode"));
        // Runs the proxy activity from the intent the flow started, and no purchase is completed.
        Robolectric.buildActivity(ProxyBillingActivityV2.class, shadowOf(activity).getNextStartedActivity()).create();
        shadowOf(Looper.getMainLooper()).idle();
        // parseMessage unpacks the first message sent to Dart on the channel into a method call,
        // whose arguments carry the update.
        Map update = (Map) ((Map) activity.engine.codec.parseMessage(
                activity.engine.sentToDart.get(InAppPurchasePlugin.CHANNEL).get(0)).arguments);
        assertEquals("BILLING_UNAVAILABLE", ((Map) update.get("billingResult")).get("responseCode"));
        assertEquals(List.of(), update.get("purchases"));

        // Code 12 is expected to map to NETWORK_ERROR and -3 to ERROR.
        assertEquals(BillingResponse.NETWORK_ERROR, AppUtils.toBillingResult(new PlayBillingResult(12, 0, "")).responseCode);
        assertEquals(BillingResponse.ERROR, AppUtils.toBillingResult(new PlayBillingResult(-3, 0, "")).responseCode);
    }
}
