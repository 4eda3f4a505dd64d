/*
 * Immutable description of a billing product: text fields, product id, product kind, and optional
 * one-time and subscription offer details. The constructor rejects null for description, name,
 * productId, productType and title but accepts null for the three offer fields. equals, hashCode
 * and toString all cover the eight fields in one fixed order.
 */
package unnamed;

import java.util.List;

public final class PlatformProductDetails {
    public final String description;
    public final String name;
    public final List oneTimePurchaseOfferDetailsList;
    public final PlatformOneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;
    public final String productId;
    public final ProductKind productType;
    public final List subscriptionOfferDetails;
    public final String title;

    public PlatformProductDetails(String description, String name, String productId, ProductKind productType, String title, PlatformOneTimePurchaseOfferDetails oneTimePurchaseOfferDetails, List oneTimePurchaseOfferDetailsList, List subscriptionOfferDetails) {
        // Each getClass call throws NullPointerException on a null argument before any field is
        // assigned; the three offer arguments are not checked.
        description.getClass();
        name.getClass();
        productId.getClass();
        productType.getClass();
        title.getClass();
        this.description = description;
        this.name = name;
        this.productId = productId;
        this.productType = productType;
        this.title = title;
        this.oneTimePurchaseOfferDetails = oneTimePurchaseOfferDetails;
        this.oneTimePurchaseOfferDetailsList = oneTimePurchaseOfferDetailsList;
        this.subscriptionOfferDetails = subscriptionOfferDetails;
    }

    @Override
    public final boolean equals(Object obj) {
        // Only objects of exactly this class can be equal; a reference to itself returns true
        // without comparing fields.
        if (obj == null || !obj.getClass().equals(PlatformProductDetails.class)) {
            return false;
        }
        if (this != obj) {
            PlatformProductDetails productDetailsWrapper = (PlatformProductDetails) obj;
            // Fields are compared in a fixed order through DeviceInfoUtil.areEqual, and the first
            // unequal field returns false.
            if (!DeviceInfoUtil.areEqual(this.description, productDetailsWrapper.description) || !DeviceInfoUtil.areEqual(this.name, productDetailsWrapper.name) || !DeviceInfoUtil.areEqual(this.productId, productDetailsWrapper.productId) || !DeviceInfoUtil.areEqual(this.productType, productDetailsWrapper.productType) || !DeviceInfoUtil.areEqual(this.title, productDetailsWrapper.title) || !DeviceInfoUtil.areEqual(this.oneTimePurchaseOfferDetails, productDetailsWrapper.oneTimePurchaseOfferDetails) || !DeviceInfoUtil.areEqual(this.oneTimePurchaseOfferDetailsList, productDetailsWrapper.oneTimePurchaseOfferDetailsList) || !DeviceInfoUtil.areEqual(this.subscriptionOfferDetails, productDetailsWrapper.subscriptionOfferDetails)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from classHash * 31, folds description, name and productId in turn through
        // StringOps.hashScaled with factor 31, adds productType's hash and multiplies by 31, folds
        // title, then adds the one-time offer, offer list and subscription hashes with a multiply
        // by 31 between each. Reordering any step changes every hash value.
        return DeviceInfoUtil.hashOf(this.subscriptionOfferDetails) + ((DeviceInfoUtil.hashOf(this.oneTimePurchaseOfferDetailsList) + ((DeviceInfoUtil.hashOf(this.oneTimePurchaseOfferDetails) + StringOps.hashScaled((DeviceInfoUtil.hashOf(this.productType) + StringOps.hashScaled(StringOps.hashScaled(StringOps.hashScaled(PlatformProductDetails.class.hashCode() * 31, 31, this.description), 31, this.name), 31, this.productId)) * 31, 31, this.title)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "PlatformProductDetails(description=" + this.description + ", name=" + this.name + ", productId=" + this.productId + ", productType=" + this.productType + ", title=" + this.title + ", oneTimePurchaseOfferDetails=" + this.oneTimePurchaseOfferDetails + ", oneTimePurchaseOfferDetailsList=" + this.oneTimePurchaseOfferDetailsList + ", subscriptionOfferDetails=" + this.subscriptionOfferDetails + ")";
    }
}
