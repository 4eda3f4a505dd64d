/*
 * Value object holding a provider id, a scope list and a parameter map, compared and hashed over
 * all three.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class InternalSignInProvider {

    public final String providerId;
    public final List scopes;
    public final Map customParameters;

    public InternalSignInProvider(String providerId, List scopes, Map customParameters) {
        this.providerId = providerId;
        this.scopes = scopes;
        this.customParameters = customParameters;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Only an object of exactly this class can be equal; the null check has to come first
        // because obj.getClass() would throw on null.
        if (!obj.getClass().equals(InternalSignInProvider.class)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        InternalSignInProvider internalSignInProvider = (InternalSignInProvider) obj;
        return EnumValues.areEqual(this.providerId, internalSignInProvider.providerId) && EnumValues.areEqual(this.scopes, internalSignInProvider.scopes) && EnumValues.areEqual(this.customParameters, internalSignInProvider.customParameters);
    }

    @Override
    public final int hashCode() {
        // Starts from the class's own hash times 31 and mixes in providerId. Then, for scopes and
        // for customParameters in turn, it multiplies by 31 and adds that field's hash, covering
        // the same fields that equals compares.
        int base = StringOps.hashScaled(InternalSignInProvider.class.hashCode() * 31, 31, this.providerId);
        int withScopes = (EnumValues.hashOf(this.scopes) + base) * 31;
        return EnumValues.hashOf(this.customParameters) + withScopes;
    }

    @Override
    public final String toString() {
        Map map = this.customParameters;
        return "InternalSignInProvider(providerId=" + this.providerId + ", scopes=" + this.scopes + ", customParameters=" + map + ")";
    }
}
