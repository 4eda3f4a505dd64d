/*
 * Holds the extra details that come with a sign-in result in five public final fields, and
 * compares them as a value across all five. equals only accepts an object of exactly this class.
 * hashCode folds the fields together in a fixed order, starting from the class's own hash.
 * toString prints each field as a name=value pair inside parentheses.
 */
package unnamed;

import java.util.Map;

/** Additional information about a signed-in user. */
public final class AdditionalUserInfo {

    /** Whether the user is new or existing. */
    public final boolean isNewUser;

    public final String providerId;

    public final String username;

    public final String authorizationCode;

    public final Map profile;

    public AdditionalUserInfo(
            boolean isNewUser,
            String providerId,
            String username,
            String authorizationCode,
            Map profile) {
        this.isNewUser = isNewUser;
        this.providerId = providerId;
        this.username = username;
        this.authorizationCode = authorizationCode;
        this.profile = profile;
    }

    @Override
    public final boolean equals(Object obj) {
        // An exact class match is required rather than instanceof, and a null argument is rejected
        // here before the identity shortcut below is reached.
        if (obj == null || !obj.getClass().equals(AdditionalUserInfo.class)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        AdditionalUserInfo other = (AdditionalUserInfo) obj;
        return EnumValues.areEqual(isNewUser, other.isNewUser) &&
                EnumValues.areEqual(providerId, other.providerId) &&
                EnumValues.areEqual(username, other.username) &&
                EnumValues.areEqual(authorizationCode, other.authorizationCode) &&
                EnumValues.areEqual(profile, other.profile);
    }

    @Override
    public final int hashCode() {
        int result = AdditionalUserInfo.class.hashCode() * 31;
        // The fields are folded in declaration order: the class hash times 31 plus the isNewUser
        // hash, times 31, is fed into hashScaled together with providerId, and each result feeds
        // the next call; profile is added last without a further multiply.
        int combined = StringOps.hashScaled(StringOps.hashScaled(StringOps.hashScaled((EnumValues.hashOf(isNewUser) + result) * 31, 31, providerId), 31, username), 31, authorizationCode);
        return EnumValues.hashOf(profile) + combined;
    }

    @Override
    public final String toString() {
        StringBuilder buffer = new StringBuilder("InternalAdditionalUserInfo(isNewUser=");
        buffer.append(isNewUser);
        buffer.append(", providerId=");
        buffer.append(providerId);
        buffer.append(", username=");
        // One call writes the username, the authorizationCode label and value, and the profile
        // label, keeping the same name=value layout as the single appends around it.
        StringOps.appendFourTo(buffer, username, ", authorizationCode=", authorizationCode, ", profile=");
        buffer.append(profile);
        buffer.append(")");
        return buffer.toString();
    }
}
