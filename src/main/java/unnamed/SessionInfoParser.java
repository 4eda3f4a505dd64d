package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class SessionInfoParser implements StringTransformer {
    public String sessionInfo;

    /**
     * A null or malformed body, or a missing "sessionInfo" key, surfaces as a parse error tagged
     * "oq2" that carries the body.
     */
    @Override
    public final StringTransformer transform(String _responseBody) throws ParseException2 {
        try {
            JSONObject responseBody = new JSONObject(_responseBody);
            sessionInfo = TokenDecoder.decode(responseBody.optString("sessionInfo", null));
            return this;
        } catch (JSONException | NullPointerException e) {
            throw ErrorUtils.parseError("oq2", _responseBody, e);
        }
    }
}
