package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;

import com.google.firebase.auth.FirebaseAuth;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Phone verifications in progress by session key, the phone number (one session per number), and,
 * as the stream handler of one verification, the sink that streams its events to Dart.
 */
public final class PhoneAuthManager implements StreamHandler {
    public static final String SMS_RETRIEVED = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED";
    public static final String EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE";
    public static final DebugLogger LOGGER = new DebugLogger("PhoneAuthManager");
    /** Resend tokens by the hash Dart knows them by. */
    public static final Map<Integer, ForceResendingToken> forceResendingTokens = new HashMap<>();
    public static final Map<String, PendingSession> sessions = new ConcurrentHashMap<>();
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public final Context context;
    public final FirebaseAuth auth;
    public final String phoneNumber;
    public final long timeoutMs;
    public AuthEventSink sink;

    public PhoneAuthManager(Context context, FirebaseAuth auth, String phoneNumber, long timeoutMs) {
        this.context = context;
        this.auth = auth;
        this.phoneNumber = phoneNumber;
        this.timeoutMs = timeoutMs;
    }

    /** Dart listens: the verification of the number starts, its events go to sink. */
    @Override
    public void onListen(ChannelEventSink sink) {
        this.sink = sink;
        PhoneVerificationTask task = new PhoneVerificationTask(this, new PhoneAuthCallbacks(this));
        task.setApp(auth.a);
        auth.e.send(task);
    }

    @Override
    public void onCancel() {
        sink = null;
    }

    /** Asks the backend for an SMS code, unless the number has a session already: callbacks then join it. */
    public synchronized void sendCode(AuthApiClient client, PhoneVerificationState callbacks) {
        PendingSession session = sessions.get(phoneNumber);
        if (session != null) {
            session.callbacks.add(callbacks);
            if (session.codeSent) {
                callbacks.onCodeSent(session.verificationId);
            }
            return;
        }
        session = new PendingSession();
        session.timeoutMs = timeoutMs;
        session.retrievalEnabled = true;
        session.retrievalToken = appHash();
        session.callbacks.add(callbacks);
        sessions.put(phoneNumber, session);
        listenForSms(phoneNumber, session.retrievalToken);
        JSONObject request = new JSONObject();
        try {
            request.put("phoneNumber", phoneNumber).put("autoRetrievalInfo", new JSONObject().put("appSignatureHash", session.retrievalToken));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        ((RequestDispatcher) client.service).post("/accounts:sendVerificationCode", request,
                new PatternSplitter(client, new SmsCodeCallback(this, callbacks, phoneNumber)), new SessionInfoParser());
    }

    /** The hash the backend puts in its SMS so that the SMS retriever hands the message to this app. */
    private String appHash() {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(context.getPackageName().getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(hash, Base64.NO_PADDING | Base64.NO_WRAP).substring(0, 11);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads the code from the first retrieved SMS that carries token. */
    private void listenForSms(String sessionKey, String token) {
        context.registerReceiver(new BroadcastReceiver() {
            /** Set once the SMS is taken: a delivery already under way finds the receiver done. */
            boolean taken;

            @Override
            public void onReceive(Context context, Intent intent) {
                String message = intent.getStringExtra(EXTRA_SMS_MESSAGE);
                Matcher code = Pattern.compile("\\b\\d{6}\\b").matcher(message == null ? "" : message);
                if (!taken && message != null && message.contains(token) && code.find()) {
                    taken = true;
                    context.unregisterReceiver(this);
                    onSmsRetrieved(sessionKey, code.group());
                }
            }
        }, new IntentFilter(SMS_RETRIEVED), Context.RECEIVER_EXPORTED);
    }

    /** Completes the session with the code read from its SMS. */
    public void onSmsRetrieved(String sessionKey, String smsCode) {
        PendingSession session = sessions.get(sessionKey);
        if (session == null) {
            return;
        }
        session.handled = true;
        AuthState credential = new AuthState();
        credential.smsCode = smsCode;
        for (PhoneVerificationState callback : session.callbacks) {
            callback.onVerificationCompleted(credential);
        }
        clearSession(sessionKey);
    }

    /** Waits for the code until the session's timeout, then times the session out. */
    public static void startRetrieval(PhoneAuthManager manager, String sessionKey) {
        PendingSession session = sessions.get(sessionKey);
        handler.postAtTime(new TaskRunnable2(7, sessionKey, manager), sessionKey, SystemClock.uptimeMillis() + session.timeoutMs);
    }

    /** Tells every callback that the code was not retrieved in time. */
    public void onTimeout(String sessionKey) {
        PendingSession session = sessions.get(sessionKey);
        if (session != null) {
            for (PhoneVerificationState callback : session.callbacks) {
                callback.onRetrievalTimeout(session.verificationId);
            }
        }
    }

    /** Drops the session and its pending timeout. */
    public void clearSession(String sessionKey) {
        sessions.remove(sessionKey);
        handler.removeCallbacksAndMessages(sessionKey);
    }
}
