package unnamed;

import com.google.android.gms.common.api.Status;

/** Holds one value. As an auth task's callback it holds the task (a TaskRunnerHolder). */
public class ValueHolder implements ClientCallback {
    /** pending holds EMPTY while no value waits to be delivered (TaskRunnable kind 18). */
    public static final Object EMPTY = new Object();

    public Object value;
    public final Object lock = new Object();
    public Object pending = EMPTY;
    public int kind;
    public boolean flag;

    public ValueHolder() {
    }

    public ValueHolder(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    /** Makes the value the held one. */
    public void deliver(Object value) {
        this.value = value;
    }

    /** The call succeeded with these tokens and, for account calls, the account. */
    public void onTokens(TokenResponse tokens, Object accountInfo) {
        ((TaskRunnerHolder) value).onResponse(tokens, accountInfo);
    }

    /** Fails the task; a phone verification tells its callbacks instead. */
    public void onFailure(Status status) {
        if (((TaskRunnerHolder) value).queue.isEmpty()) {
            ((TaskRunnerHolder) value).setException(status);
        } else {
            tellCallbacks(callbacks -> callbacks.onVerificationFailed(AuthUtils.toException(status)));
        }
    }

    public void onCodeSent(String verificationId) {
        tellCallbacks(callbacks -> callbacks.onCodeSent(verificationId, new ForceResendingToken()));
    }

    public void onRetrievalTimeout(String verificationId) {
        tellCallbacks(callbacks -> callbacks.onRetrievalTimeout(verificationId));
    }

    public void onVerificationCompleted(AuthState credential) {
        tellCallbacks(callbacks -> callbacks.onVerificationCompleted(credential));
    }

    private void tellCallbacks(CallbacksAction action) {
        new TaskRunnable2(5, this, action).run();
    }
}
