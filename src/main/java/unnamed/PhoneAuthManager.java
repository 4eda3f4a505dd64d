package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/** Phone verifications in progress by session key, and the sink that streams their events to Dart. */
public final class PhoneAuthManager {
    public static final DebugLogger LOGGER = new DebugLogger("PhoneAuthManager");
    /** Resend tokens by the hash Dart knows them by. */
    public static final Map<Integer, MessageDetails> forceResendingTokens = new HashMap<>();
    public final Map<String, PendingSession> sessions = new HashMap<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public AuthEventSink sink;

    /** Waits for the code until the session's timeout, then times the session out. */
    public static void startRetrieval(PhoneAuthManager manager, String sessionKey) {
        PendingSession session = manager.sessions.get(sessionKey);
        manager.handler.postAtTime(new TaskRunnable2(7, sessionKey, manager), sessionKey, SystemClock.uptimeMillis() + session.timeoutMs);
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
