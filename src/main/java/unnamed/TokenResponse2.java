/*
 * Parses a JSON string into idToken and refreshToken, each run through TokenDecoder, and returns
 * itself as the transformer result.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class TokenResponse2 implements StringTransformer {
    public String idToken;
    public String refreshToken;

    @Override
    public final StringTransformer transform(String str) throws ParseException2 {
        try {
            JSONObject json = new JSONObject(str);
            this.idToken = TokenDecoder.decode(json.optString("idToken"));
            this.refreshToken = TokenDecoder.decode(json.optString("refreshToken"));
            return this;
        } catch (JSONException | NullPointerException e) {
            // Malformed JSON or a NullPointerException, such as from a null input, is wrapped by
            // parseError together with the tag ir2 and the input string.
            throw ErrorUtils.parseError("ir2", str, e);
        }
    }
}
