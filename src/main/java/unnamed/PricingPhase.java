/*
 * Reads the six values of one pricing phase from a JSON object when it is built. The org.json opt
 * methods return "" for a missing string and 0 for a missing number, so no field is ever null.
 */
package unnamed;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * Details of one pricing phase, read from its JSON form.
 */
public final class PricingPhase {

    @NonNull public final String billingPeriod;
    @NonNull public final String priceCurrencyCode;
    @NonNull public final String formattedPrice;
    public final long priceAmountMicros;
    public final int recurrenceMode;
    public final int billingCycleCount;

    public PricingPhase(@NonNull JSONObject json) {
        this.billingPeriod = json.optString("billingPeriod");
        this.priceCurrencyCode = json.optString("priceCurrencyCode");
        this.formattedPrice = json.optString("formattedPrice");
        // Price in millionths of the currency unit; for example 1990000 stands for 1.99.
        this.priceAmountMicros = json.optLong("priceAmountMicros");
        this.recurrenceMode = json.optInt("recurrenceMode");
        this.billingCycleCount = json.optInt("billingCycleCount");
    }
}
