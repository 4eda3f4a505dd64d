package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Answer to a request for an SMS code: the session the code belongs to. */
public final class VerificationResponse implements StringTransformer {
    public String sessionInfo;

    @Override
    public final StringTransformer transform(String body) throws ParseException2 {
        try {
            sessionInfo = TokenDecoder.decode(new JSONObject(body).optString("sessionInfo", null));
            return this;
        } catch (JSONException | NullPointerException e) {
            throw ErrorUtils.parseError("VerificationResponse", body, e);
        }
    }
}
