package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** A request carrying one key: kind 6 trades a refresh token for an ID token. */
public final class KeyedRequest {
    public final String value;
    public final int kind;

    public KeyedRequest(String value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public String toString() {
        try {
            return new JSONObject().put("grant_type", "refresh_token").put("refresh_token", value).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
