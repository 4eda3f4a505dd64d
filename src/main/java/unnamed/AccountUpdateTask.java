/*
 * Sends one POST to /accounts:update for the given ID token. The mode handed to the superclass,
 * read back as kind, decides which field carries value. The response is parsed into a new
 * AccountInfo, with this object as the callback.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Changes the account of an ID token: mode 0 unlinks provider value, 1 sets the password, 2 the e-mail. */
public final class AccountUpdateTask extends TokenCallback {
    public final String value;

    public AccountUpdateTask(ApiClient client, String value, PhoneVerificationState callbacks, int mode) {
        super(client, callbacks, mode);
        this.value = value;
    }

    public void send(String idToken) {
        JSONObject request = new JSONObject();
        try {
            request.put("idToken", idToken).put("returnSecureToken", true);
            // Kind 0 sends value as a one-element deleteProvider array. Kind 1 sends it as
            // password, and every other kind, including 2, as email.
            if (kind == 0) {
                request.put("deleteProvider", new JSONArray().put(value));
            } else {
                request.put(kind == 1 ? "password" : "email", value);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        ((RequestDispatcher) client.service).post("/accounts:update", request, this, new AccountInfo());
    }
}
