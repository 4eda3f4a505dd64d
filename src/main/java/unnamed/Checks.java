package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

/** Argument checks, and posting a JSON request to the auth backend. */
public final class Checks {
    public static String requireText(String value, String message) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }

    public static String checkNotEmpty(String value) {
        return AuthUtils.checkNotEmpty(value);
    }

    public static Object checkNotNull(Object value) {
        return AuthUtils.checkNotNull(value);
    }

    /**
     * Posts request (its string form is the JSON body) to url on executor. A 2xx answer parsed by
     * parser goes to callback.dispatch; else callback.onStatusError gets the backend's error
     * message, "NETWORK_REQUEST_FAILED" when the backend could not be reached.
     */
    public static void postJson(String url, Object request, AuthCallback callback, StringTransformer parser, Executor executor) {
        executor.execute(() -> {
            String body;
            int code;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(String.valueOf(request).getBytes(StandardCharsets.UTF_8));
                }
                code = connection.getResponseCode();
                try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                    body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            } catch (IOException e) {
                callback.onStatusError("NETWORK_REQUEST_FAILED : " + e.getMessage());
                return;
            }
            try {
                if (code < 300) {
                    callback.dispatch(parser.transform(body));
                } else {
                    callback.onStatusError(new JSONObject(body).getJSONObject("error").getString("message"));
                }
            } catch (ParseException2 | JSONException e) {
                callback.onStatusError("INTERNAL_ERROR : " + e.getMessage());
            }
        });
    }
}
