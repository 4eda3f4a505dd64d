/*
 * Parses a token response string into this object's four fields and returns the same object. A
 * missing token becomes null before it is passed to normalize, a missing expiresIn becomes 0, and
 * a missing isNewUser becomes false.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Token response parsed from its JSON form. */
public final class TokenResponse implements StringTransformer {
    public String idToken;
    public String refreshToken;
    public long expiresIn;
    public boolean isNewUser;

    @Override
    public final StringTransformer transform(String json) throws ParseException2 {
        try {
            JSONObject jsonObject = new JSONObject(json);
            idToken = TokenDecoder.normalize(jsonObject.optString("idToken", null));
            refreshToken = TokenDecoder.normalize(jsonObject.optString("refreshToken", null));
            expiresIn = jsonObject.optLong("expiresIn", 0L);
            isNewUser = jsonObject.optBoolean("isNewUser", false);
            return this;
        } catch (JSONException | NullPointerException e) {
            throw ErrorUtils.parseFailure("fr2", json, e);
        }
    }
}
