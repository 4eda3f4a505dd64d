/*
 * Parses a JSON response body, then decodes its sessionInfo field and keeps the result. transform
 * returns this, so callers read sessionInfo from the field.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class SessionInfoParser implements StringTransformer {
    public String sessionInfo;

    @Override
    public final StringTransformer transform(String body) throws ParseException2 {
        try {
            JSONObject json = new JSONObject(body);
            // A missing key gives null, which is passed to TokenDecoder.decode.
            sessionInfo = TokenDecoder.decode(json.optString("sessionInfo", null));
            return this;
        } catch (JSONException | NullPointerException e) {
            // Malformed JSON or a NullPointerException becomes a parse error that carries the
            // body.
            throw ErrorUtils.parseError("oq2", body, e);
        }
    }
}
