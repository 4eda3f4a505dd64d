/*
 * Connects Dart billing calls to a BillingClientCore. handleMethodCall reads the call's argument
 * map, wraps the reply to result in an EventSender and dispatches by method name. The plugin
 * registers itself as the client relay's listener, so onResult pushes purchase updates to Dart on
 * the same channel name without any Dart call waiting for them.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The in_app_purchase plugin's method channel: each billing call from Dart goes to the billing
 * client with an EventSender that answers it once; purchase updates go to Dart as
 * "onPurchasesUpdated". Product types travel as ProductKind names.
 */
public final class InAppPurchasePlugin implements MethodCallHandler, ResultListener {
    public static final String CHANNEL = "plugins.flutter.io/in_app_purchase";
    public final Activity activity;
    public final FlutterEngineInstance engine;
    public final BillingClientCore client = new BillingClientCore();

    public InAppPurchasePlugin(Activity activity, FlutterEngineInstance engine) {
        this.activity = activity;
        this.engine = engine;
        // Registering here means updates reach onResult from the moment the plugin is built.
        client.relay.listener = this;
    }

    @Override
    public void handleMethodCall(SharedPrefsRequest call, SharedPrefsResult result) {
        // Non-map arguments become an empty map, so a missing key yields null and fails only where
        // it is used, e.g. ProductKind.valueOf(null) throws NullPointerException.
        Map args = call.arguments instanceof Map ? (Map) call.arguments : new HashMap();
        // The sender's callback unwraps the Result's value and hands it to result.success.
        EventSender sender = new EventSender(new BillingCallbackTask(new AtomicBoolean(), call.method, value -> {
            result.success(((Result) value).value);
            return VoidResult.INSTANCE;
        }));
        switch (call.method) {
            case "queryPurchasesAsync":
                // valueOf throws on an unknown name; lower-casing in Locale.ROOT keeps the string
                // independent of the device language.
                String type = ProductKind.valueOf((String) args.get("productType")).name().toLowerCase(Locale.ROOT);
                client.queryPurchasesAsync(type, sender);
                break;
            case "queryProductDetailsAsync":
                List<ProductQuery> queries = new ArrayList<>();
                for (Object product : (List) args.get("productList")) {
                    Map query = (Map) product;
                    queries.add(new ProductQuery((String) query.get("productId"), ProductKind.valueOf((String) query.get("productType"))));
                }
                client.queryProductDetailsAsync(AppUtils.toProductList(queries), sender);
                break;
            case "acknowledgePurchase":
                client.acknowledgePurchase((String) args.get("purchaseToken"), sender);
                break;
            case "getBillingConfigAsync":
                client.getBillingConfigAsync(sender);
                break;
            case "createAlternativeBillingOnlyReportingDetailsAsync":
                client.createAlternativeBillingOnlyReportingDetailsAsync(sender);
                break;
            case "launchBillingFlow":
                // Answered at once from launchBillingFlow's return value, without going through
                // the sender.
                result.success(AppUtils.toBillingResult(client.launchBillingFlow(activity)));
                break;
            default:
                result.notImplemented();
        }
    }

    @Override
    public void onResult(PlayBillingResult result, List purchases) {
        PurchasesResult update = new PurchasesResult(AppUtils.toBillingResult(result), AppUtils.convertPurchases(purchases));
        // The billing result and purchases are converted first, then encoded with the engine's own
        // codec before sending.
        engine.send(CHANNEL, engine.codec.encodeMessage(new Message2("onPurchasesUpdated", update)));
    }
}
