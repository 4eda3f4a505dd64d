/*
 * Parses an account response body into uid, email and linked provider ids, after letting the
 * embedded TokenResponse read the same body.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** An account answer of the backend: the user and the tokens it was given. */
public final class AccountInfo implements StringTransformer {
    public String uid;
    public String email;
    public final List<String> providers = new ArrayList<>();
    public final TokenResponse tokens = new TokenResponse();

    @Override
    public StringTransformer transform(String body) throws ParseException2 {
        // Token fields are read first; if this throws, the account fields are left untouched.
        tokens.transform(body);
        try {
            JSONObject json = new JSONObject(body);
            uid = json.getString("localId");
            email = TokenDecoder.decode(json.optString("email"));
            JSONArray linked = json.optJSONArray("providerUserInfo");
            // A missing providerUserInfo array leaves providers empty. Repeated calls append to
            // the same list.
            for (int i = 0; linked != null && i < linked.length(); i++) {
                providers.add(linked.getJSONObject(i).getString("providerId"));
            }
            return this;
        } catch (JSONException e) {
            // Any JSON error, such as a missing localId or providerId, becomes a parse error that
            // names this class and carries the body.
            throw ErrorUtils.parseError("AccountInfo", body, e);
        }
    }
}
