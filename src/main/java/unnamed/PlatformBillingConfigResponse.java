/*
 * Immutable value pairing a billing result with a country code, with equality, hashing and a text
 * form over both fields.
 */
package unnamed;

public final class PlatformBillingConfigResponse {
    public final PlatformBillingResult billingResult;
    public final String countryCode;

    public PlatformBillingConfigResponse(PlatformBillingResult billingResult, String countryCode) {
        this.billingResult = billingResult;
        this.countryCode = countryCode;
    }

    @Override
    public final boolean equals(Object obj) {
        // Only objects of exactly this runtime class can be equal; null gives false.
        if (obj == null || !obj.getClass().equals(PlatformBillingConfigResponse.class)) {
            return false;
        }
        // The same reference returns true without comparing fields.
        if (this != obj) {
            PlatformBillingConfigResponse configResponseWrapper = (PlatformBillingConfigResponse) obj;
            if (!DeviceInfoUtil.areEqual(this.billingResult, configResponseWrapper.billingResult) || !DeviceInfoUtil.areEqual(this.countryCode, configResponseWrapper.countryCode)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hash is ((classHash * 31 + hash(billingResult)) * 31) + hash(countryCode), so swapping
        // the two fields changes the result.
        return DeviceInfoUtil.hashOf(this.countryCode) + ((DeviceInfoUtil.hashOf(this.billingResult) + (PlatformBillingConfigResponse.class.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "PlatformBillingConfigResponse(billingResult=" + this.billingResult + ", countryCode=" + this.countryCode + ")";
    }
}
