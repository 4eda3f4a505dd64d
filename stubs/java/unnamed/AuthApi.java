// Stands in for the Firebase Auth backend (not reachable): a small REST server on this machine for
// the calls the app posts (token refresh, sign-up, account update, SMS codes), and the multi-factor
// calls the pipeline makes in process. Accounts, tokens, codes and second factors are kept in
// memory; a code it issues reaches the phone a moment later as an SMS-retriever broadcast.
package unnamed;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.firebase.auth.FirebaseAuthMultiFactorException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A loopback HTTP server sends each POST under /v1 through answer. The in-process calls use the
 * same static maps under the class lock, so a token that either route issues is accepted by the
 * other. Unlike the real backend, tokens here are random UUIDs, not signed JWTs. No call checks
 * expiry, although expiresIn reports 3600, and the real API gives that field as a string.
 */
public final class AuthApi {
    private static final class Account {
        String email;
        String password;
        final List<String> providers = new ArrayList<>();
        /** The enrolled second factor: a phone number. */
        String phoneFactor;
    }

    private static final Map<String, Account> accounts = new HashMap<>();
    private static final Map<String, String> idTokens = new HashMap<>();
    private static final Map<String, String> refreshTokens = new HashMap<>();
    /** Pending credential of a sign-in awaiting its second factor, to uid. */
    private static final Map<String, String> pendingSignIns = new HashMap<>();
    /** SMS session to {phone number, code}. */
    private static final Map<String, String[]> codeSessions = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();
    private static HttpServer server;
    /** While set, the server drops every call unanswered, as an unreachable backend would. */
    public static volatile boolean offline;

    /** The address of the backend's REST API, started on first use. */
    public static synchronized String url() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/v1/", AuthApi::handle);
            server.start();
        }
        return "http://localhost:" + server.getAddress().getPort() + "/v1";
    }

    private static void handle(HttpExchange exchange) throws IOException {
        if (offline) {
            exchange.close();
            return;
        }
        int status = 200;
        JSONObject answer;
        try {
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            answer = answer(exchange.getRequestURI().getPath().substring("/v1".length()), request);
        } catch (IllegalArgumentException | JSONException e) {
            status = 400;
            answer = new JSONObject();
            try {
                answer.put("error", new JSONObject().put("code", 400).put("message", e.getMessage()));
            } catch (JSONException impossible) {
                throw new IllegalStateException(impossible);
            }
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static synchronized JSONObject answer(String path, JSONObject request) throws JSONException {
        switch (path) {
            case "/token": {
                String uid = known(refreshTokens, request.optString("refresh_token"), "TOKEN_EXPIRED");
                // Refresh tokens are not rotated, so none is returned.
                return new JSONObject().put("idToken", newToken(idTokens, uid)).put("expiresIn", 3600);
            }
            // The request body is ignored here: each call makes a new account with no email,
            // password or providers. The real signUp makes an email-and-password account when the
            // body holds those fields.
            case "/accounts:signUp": {
                String uid = UUID.randomUUID().toString();
                accounts.put(uid, new Account());
                return account(uid);
            }
            case "/accounts:update": {
                String uid = known(idTokens, request.optString("idToken"), "INVALID_ID_TOKEN");
                Account account = accounts.get(uid);
                JSONArray unlink = request.optJSONArray("deleteProvider");
                for (int i = 0; unlink != null && i < unlink.length(); i++) {
                    if (!account.providers.remove(unlink.getString(i))) {
                        throw new IllegalArgumentException("NO_SUCH_PROVIDER");
                    }
                }
                if (request.has("email")) {
                    if (!request.getString("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                        throw new IllegalArgumentException("INVALID_EMAIL");
                    }
                    account.email = request.getString("email");
                }
                if (request.has("password")) {
                    if (request.getString("password").length() < 6) {
                        throw new IllegalArgumentException("WEAK_PASSWORD : Password should be at least 6 characters");
                    }
                    account.password = request.getString("password");
                    if (!account.providers.contains("password")) {
                        account.providers.add("password");
                    }
                }
                return account(uid);
            }
            case "/accounts:sendVerificationCode": {
                String phone = request.optString("phoneNumber");
                // The real call also requires an app-verification token, such as a reCAPTCHA or
                // Play Integrity one; no such token is checked here.
                if (!phone.matches("\\+[1-9][0-9]{6,14}")) {
                    throw new IllegalArgumentException("INVALID_PHONE_NUMBER : The format of the phone number provided is incorrect.");
                }
                String session = UUID.randomUUID().toString();
                String code = String.format("%06d", random.nextInt(1000000));
                codeSessions.put(session, new String[] {phone, code});
                JSONObject retrieval = request.optJSONObject("autoRetrievalInfo");
                sendSms(code + " is your verification code. " + (retrieval == null ? "" : retrieval.optString("appSignatureHash")));
                return new JSONObject().put("sessionInfo", session);
            }
            default:
                throw new IllegalArgumentException("NOT_FOUND : " + path);
        }
    }

    /** The phone gets the SMS two seconds later, from the SMS retriever. */
    private static void sendSms(String message) {
        Application app = ActivityThread.currentApplication();
        Intent sms = new Intent(PhoneAuthManager.SMS_RETRIEVED).setPackage(app.getPackageName()).putExtra(PhoneAuthManager.EXTRA_SMS_MESSAGE, message);
        new Handler(Looper.getMainLooper()).postDelayed(() -> app.sendBroadcast(sms), 2000);
    }

    private static String known(Map<String, String> tokens, String token, String error) {
        String uid = tokens.get(token);
        if (uid == null) {
            throw new IllegalArgumentException(error);
        }
        return uid;
    }

    private static String newToken(Map<String, String> tokens, String uid) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, uid);
        return token;
    }

    /** The account answer with new tokens. */
    private static JSONObject account(String uid) throws JSONException {
        Account account = accounts.get(uid);
        JSONArray linked = new JSONArray();
        for (String provider : account.providers) {
            linked.put(new JSONObject().put("providerId", provider));
        }
        return new JSONObject().put("localId", uid).putOpt("email", account.email).put("providerUserInfo", linked)
                .put("idToken", newToken(idTokens, uid)).put("refreshToken", newToken(refreshTokens, uid)).put("expiresIn", 3600);
    }

    /** A custom token is a JWT whose payload names the user in its "uid" claim. */
    public static synchronized AuthUser signInWithCustomToken(String appName, String customToken) throws Exception {
        // Only the payload is read, and the signature is never checked, unlike the real backend,
        // which rejects a custom token it cannot verify. Here any three-part string whose
        // base64url middle part holds a uid claim is accepted, and an unknown uid becomes a new
        // account.
        String[] parts = customToken.split("\\.");
        if (parts.length != 3) {
            throw new IllegalArgumentException("INVALID_CUSTOM_TOKEN");
        }
        String uid = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE))).getString("uid");
        accounts.putIfAbsent(uid, new Account());
        AuthUser user = new AuthUser(appName, uid);
        user.idToken = newToken(idTokens, uid);
        user.refreshToken = newToken(refreshTokens, uid);
        user.expiresIn = 3600;
        return user;
    }

    /** An account that signs in with email and password and has phone enrolled as its second factor; its uid. */
    public static synchronized String addAccount(String email, String password, String phone) {
        Account account = new Account();
        account.email = email;
        account.password = password;
        account.providers.add("password");
        account.phoneFactor = phone;
        String uid = UUID.randomUUID().toString();
        accounts.put(uid, account);
        return uid;
    }

    /**
     * Signs in with email and password. An account with a second factor is not signed in: the
     * exception carries the pending credential that the second factor completes.
     */
    public static synchronized AuthUser signInWithPassword(String appName, String email, String password) throws Exception {
        for (Map.Entry<String, Account> entry : accounts.entrySet()) {
            Account account = entry.getValue();
            if (email.equals(account.email) && password.equals(account.password)) {
                if (account.phoneFactor != null) {
                    throw new FirebaseAuthMultiFactorException(appName, newToken(pendingSignIns, entry.getKey()), account.phoneFactor);
                }
                AuthUser user = new AuthUser(appName, entry.getKey());
                user.idToken = newToken(idTokens, user.uid);
                user.refreshToken = newToken(refreshTokens, user.uid);
                user.expiresIn = 3600;
                return user;
            }
        }
        throw new TenantAwareException("ERROR_INVALID_CREDENTIAL", "The supplied auth credential is incorrect.");
    }

    /** Finishes a pending sign-in with the code of an SMS session sent to the enrolled phone. */
    public void signIn(MfaSignInRequest request, PhoneVerificationState callbacks) {
        JSONObject answer;
        synchronized (AuthApi.class) {
            String uid = pendingSignIns.get(request.pendingCredential);
            String[] session = codeSessions.get(request.sessionInfo);
            if (uid == null) {
                callbacks.onError(AuthUtils.toStatus("INVALID_PENDING_TOKEN"));
                return;
            }
            if (session == null || !session[0].equals(accounts.get(uid).phoneFactor) || !session[1].equals(request.code)) {
                callbacks.onError(AuthUtils.toStatus("INVALID_CODE"));
                return;
            }
            pendingSignIns.remove(request.pendingCredential);
            codeSessions.remove(request.sessionInfo);
            try {
                answer = account(uid);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        answer(answer, callbacks);
    }

    /** Removes the user's second factor; the ID token must be the user's. */
    public void unenroll(String idToken, UnenrollRequest request) {
        JSONObject answer;
        synchronized (AuthApi.class) {
            Account account = accounts.get(request.uid);
            if (!request.uid.equals(idTokens.get(idToken)) || !request.factorId.equals(account.phoneFactor)) {
                request.callbacks.onError(AuthUtils.toStatus(request.uid.equals(idTokens.get(idToken)) ? "MFA_ENROLLMENT_NOT_FOUND" : "INVALID_ID_TOKEN"));
                return;
            }
            account.phoneFactor = null;
            try {
                answer = account(request.uid);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        answer(answer, request.callbacks);
    }

    private static void answer(JSONObject account, PhoneVerificationState callbacks) {
        AccountInfo info = new AccountInfo();
        try {
            info.transform(account.toString());
        } catch (ParseException2 e) {
            throw new IllegalStateException(e);
        }
        callbacks.onTokens(info.tokens, info);
    }
}
