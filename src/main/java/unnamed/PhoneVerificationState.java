package unnamed;

import com.google.android.gms.common.api.Status;

import java.util.concurrent.Executor;

/** Relays the backend's answers on a phone verification to the app's callbacks, on executor. */
public class PhoneVerificationState {
    public final AuthLogger listener;
    public final Executor executor;

    public PhoneVerificationState(AuthLogger listener, Executor executor) {
        this.listener = listener;
        this.executor = executor;
    }

    public void onVerificationFailed(Status status) {
        executor.execute(() -> listener.onEvent(new AuthEvent(StatusCodeFormatter.format(status.a) + ": " + status.b)));
    }

    /** Hands the app the verification id and a token to resend the code with. */
    public void onCodeSent(String verificationId) {
        executor.execute(() -> listener.logMessageWithDetails(verificationId, new MessageDetails()));
    }

    public void onRetrievalTimeout(String verificationId) {
        executor.execute(() -> listener.logMessage(verificationId));
    }

    public void handleResponse(VerificationResponse response) {
        onCodeSent(response.sessionInfo);
    }

    public final void onCodeResult(String sessionInfo) {
        onCodeSent(sessionInfo);
    }

    public final void onError(Status status) {
        onVerificationFailed(status);
    }
}
