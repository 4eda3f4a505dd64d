/*
 * Holds a one-time purchase price as display text, currency code and micros. Two instances are
 * equal only when they are of this exact class and all three fields match. hashCode mixes the
 * class hash with each field hash, and toString lists the fields.
 */
package unnamed;

public final class PlatformOneTimePurchaseOfferDetails {
    public final long priceAmountMicros;

    public final String formattedPrice, priceCurrencyCode;

    public PlatformOneTimePurchaseOfferDetails(String formattedPrice, String priceCurrencyCode, long priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
        this.formattedPrice = formattedPrice;
        this.priceCurrencyCode = priceCurrencyCode;
    }

    @Override
    public final boolean equals(Object objectOrNull) {
        // The exact-class test runs before the identity test, so null or any other class returns
        // false.
        if (objectOrNull == null || !objectOrNull.getClass().equals(PlatformOneTimePurchaseOfferDetails.class)) {
            return false;
        }
        if (this == objectOrNull) {
            return true;
        }
        PlatformOneTimePurchaseOfferDetails PlatformOneTimePurchaseOfferDetails = (PlatformOneTimePurchaseOfferDetails) objectOrNull;
        return DeviceInfoUtil.areEqual(priceAmountMicros, PlatformOneTimePurchaseOfferDetails.priceAmountMicros) &&
               DeviceInfoUtil.areEqual(formattedPrice, PlatformOneTimePurchaseOfferDetails.formattedPrice) &&
               DeviceInfoUtil.areEqual(priceCurrencyCode, PlatformOneTimePurchaseOfferDetails.priceCurrencyCode);
    }

    @Override
    public final int hashCode() {
        // The class hash is multiplied by 31 and added to the micros hash, the sum is multiplied
        // by 31, and formattedPrice is mixed in through StringOps.hashScaled. The currency hash is
        // added last, so equal instances get equal hashes.
        return DeviceInfoUtil.hashCodeOf(priceCurrencyCode) +
               StringOps.hashScaled((DeviceInfoUtil.hashCodeOf(priceAmountMicros) +
               PlatformOneTimePurchaseOfferDetails.class.hashCode() * 31) * 31, 31, formattedPrice);
    }

    @Override
    public final String toString() {
        // The builder already holds the micros and formattedPrice parts; the currency part and
        // closing parenthesis are joined on through StringOps.appendThree.
        return StringOps.appendThree(new StringBuilder("PlatformOneTimePurchaseOfferDetails(priceAmountMicros=")
            .append(priceAmountMicros)
            .append(", formattedPrice=")
            .append(formattedPrice), ", priceCurrencyCode=", priceCurrencyCode, ")");
    }
}
