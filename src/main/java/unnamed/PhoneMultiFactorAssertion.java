/*
 * An immutable value holding a verification id and code. equals and hashCode are both built from
 * the two fields, so equal instances hash the same.
 */
package unnamed;

public final class PhoneMultiFactorAssertion {
    public final String verificationId;
    public final String verificationCode;

    public PhoneMultiFactorAssertion(String verificationId, String verificationCode) {
        this.verificationId = verificationId;
        this.verificationCode = verificationCode;
    }

    public final boolean equals(Object other) {
        // Requires the exact class. The check is done before the identity test, so null and other
        // types give false.
        if (other != null && other.getClass().equals(PhoneMultiFactorAssertion.class)) {
            if (this == other) {
                return true;
            } else {
                PhoneMultiFactorAssertion that = (PhoneMultiFactorAssertion) other;
                return EnumValues.areEqual(this.verificationId, that.verificationId) && EnumValues.areEqual(this.verificationCode, that.verificationCode);
            }
        } else {
            return false;
        }
    }

    public final String toString() {
        return "InternalPhoneMultiFactorAssertion(verificationId=" + this.verificationId + ", verificationCode=" + this.verificationCode + ")";
    }

    public final int hashCode() {
        // Starts from the class's hash times 31, so the same field values in another class hash
        // differently. Each field then adds its own contribution.
        int hash = StringOps.hashScaled(PhoneMultiFactorAssertion.class.hashCode() * 31, 31, this.verificationId);
        return EnumValues.hashOf(this.verificationCode) + hash;
    }
}
