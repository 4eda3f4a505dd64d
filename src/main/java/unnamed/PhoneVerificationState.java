/*
 * Each callback method wraps its listener call in a lambda and hands it to executor, so the
 * listener runs wherever the executor runs it, not on the caller's thread. handleResponse,
 * onCodeResult and onError are adapters that turn other response shapes into onCodeSent and
 * onVerificationFailed calls.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

/** Hands the backend's answers to an auth task (a phone verification's too) to its callback, through executor. */
public class PhoneVerificationState {
    public final ValueHolder listener;
    public final LifecycleState executor;

    public PhoneVerificationState(ClientCallback listener, LifecycleState executor) {
        // The cast requires a ValueHolder at runtime; any other ClientCallback throws
        // ClassCastException when this is constructed.
        this.listener = (ValueHolder) listener;
        this.executor = executor;
    }

    public void onVerificationFailed(Status status) {
        executor.execute(() -> listener.onFailure(status));
    }

    public void onCodeSent(String verificationId) {
        executor.execute(() -> listener.onCodeSent(verificationId));
    }

    public void onRetrievalTimeout(String verificationId) {
        executor.execute(() -> listener.onRetrievalTimeout(verificationId));
    }

    public void onVerificationCompleted(AuthState credential) {
        executor.execute(() -> listener.onVerificationCompleted(credential));
    }

    public void onTokens(TokenResponse tokens, Object accountInfo) {
        executor.execute(() -> listener.onTokens(tokens, accountInfo));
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
