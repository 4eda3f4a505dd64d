/*
 * Relays verification events for one session key to PhoneAuthManager. Each handler looks up the
 * PendingSession for that key; when the session is found, it passes the event to every callback
 * registered on it and then updates or clears the session. Events that arrive after the session is
 * gone are dropped.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Objects;

public final class SmsCodeCallback extends PhoneVerificationState {
  public final PhoneAuthManager manager;
  public final String sessionKey;

  public SmsCodeCallback(PhoneAuthManager manager, PhoneVerificationState state, String sessionKey) {
    super(state.listener, state.executor);
    this.manager = Objects.requireNonNull(manager);
    this.sessionKey = sessionKey;
  }

  @Override
  public final void onVerificationFailed(Status status) {
    PhoneAuthManager.LOGGER.error("SMS verification code request failed: " + StatusCodeFormatter.format(status.a) + " " + status.b);
    PhoneAuthManager manager = this.manager;
    PendingSession session = manager.sessions.get(sessionKey);
    if (session != null) {
      // The callbacks are copied before clearSession, so they can still be notified after the
      // session has been cleared.
      ArrayList<PhoneVerificationState> callbacks = new ArrayList<>();
      callbacks.addAll(session.callbacks);
      manager.clearSession(sessionKey);
      for (PhoneVerificationState callback : callbacks) {
        callback.onVerificationFailed(status);
      }
    }
  }

  @Override
  public final void onCodeSent(String verificationId) {
    PhoneAuthManager.LOGGER.debug("onCodeSent");
    PhoneAuthManager manager = this.manager;
    PendingSession session = manager.sessions.get(sessionKey);
    if (session != null) {
      for (PhoneVerificationState callback : session.callbacks) {
        callback.onCodeSent(verificationId);
      }
      // The code-sent flag and the verification id are recorded only after every callback has been
      // told about the code.
      session.codeSent = true;
      session.verificationId = verificationId;
      // With a positive timeout, disabled retrieval times out at once, and enabled retrieval
      // starts only if a retrieval token is present; enabled retrieval without a token does
      // nothing here.
      if (session.timeoutMs > 0) {
        if (!session.retrievalEnabled) {
          manager.onTimeout(sessionKey);
        } else if (!TextChecks.isNullOrEmpty(session.retrievalToken)) {
          PhoneAuthManager.startRetrieval(manager, sessionKey);
        }
      } else {
        // The session is looked up again after the callbacks have run; if it is gone by then,
        // nothing more happens, and otherwise it is timed out unless already handled, then
        // cleared.
        PendingSession current = manager.sessions.get(sessionKey);
        if (current != null) {
          if (!current.handled) {
            manager.onTimeout(sessionKey);
          }
          manager.clearSession(sessionKey);
        }
      }
    }
  }
}
