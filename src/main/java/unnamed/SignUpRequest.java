package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Creates an anonymous account; payload is the tenant, or null. */
public final class SignUpRequest {
    public String payload;

    @Override
    public String toString() {
        try {
            return new JSONObject().put("returnSecureToken", true).putOpt("tenantId", payload).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
