/*
 * Runs one of two multi-factor auth operations, chosen by constructor: mode 0 finishes a sign-in
 * with a phone or TOTP assertion, mode 1 unenrolls a factor. execute builds the TaskRequest,
 * checks inputs, and sends the request through taskResult.api with a PhoneVerificationState
 * wrapping the inherited callback. complete then resolves the user from the inherited
 * lifecycleState and userKey and hands it to resultSink. In sign-in mode it first compares that
 * user with currentUser. getOperationName reports which operation the task is running.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class MultiFactorTask extends TaskRunnerHolder {
    public final String cachedTokenState;
    public final Object credential;
    public final int mode;
    public final String uid;

    /**
     * Sign-in mode: credential holds the assertion. cachedTokenState must be non-empty; uid is
     * stored without a check.
     */
    public MultiFactorTask(FactorAssertion assertion, String cachedTokenState, String uid) {
        super(2);
        this.mode = 0;
        this.credential = assertion;
        AuthUtils.requireNotEmpty(cachedTokenState);
        this.cachedTokenState = cachedTokenState;
        this.uid = uid;
    }

    /**
     * Unenroll mode: credential holds the factor id string, and both cachedTokenState and uid must
     * be non-empty.
     */
    public MultiFactorTask(String cachedTokenState, String uid, String credential) {
        super(2);
        this.mode = 1;
        AuthUtils.requireNotEmpty(cachedTokenState);
        this.cachedTokenState = cachedTokenState;
        AuthUtils.requireNotEmpty(uid);
        this.uid = uid;
        this.credential = credential;
    }

    @Override
    public final String getOperationName() {
        switch (this.mode) {
            case 0:
                return "finalizeMfaSignIn";
            default:
                return "unenrollMfa";
        }
    }

    @Override
    public final void execute(TaskCompletionSource taskCompletionSource, TaskResult taskResult) {
        ClientCallback clientCallback = this.callback;
        switch (this.mode) {
            case 0:
                this.request = new TaskRequest(this, taskCompletionSource, 5, false);
                FactorAssertion assertion = (FactorAssertion) this.credential;
                LifecycleState lifecycleState = TaskResult.lifecycleState;
                AuthApi authApi = taskResult.api;
                AuthUtils.requireNotEmpty(cachedTokenState);
                AuthUtils.checkNotNull(assertion);
                AuthUtils.checkNotNull(clientCallback);
                // Phone assertions take the session info and verification code from their
                // credential; both must be non-null and non-empty before a request is sent.
                if (assertion instanceof PhoneAssertionImpl) {
                    PhoneCredential phoneCredential = ((PhoneAssertionImpl) assertion).info;
                    String sessionInfo = phoneCredential.sessionInfo;
                    AuthUtils.checkNotNull(sessionInfo);
                    String verificationCode = phoneCredential.verificationCode;
                    AuthUtils.checkNotNull(verificationCode);
                    AuthUtils.requireNotEmpty(verificationCode);
                    AuthUtils.requireNotEmpty(sessionInfo);
                    // The argument positions differ between the two branches: here the code comes
                    // before uid with 0 last, while the TOTP call puts uid before the code with 1
                    // last. Keep each order when editing.
                    authApi.signIn(new MfaSignInRequest(cachedTokenState, sessionInfo, verificationCode, uid, 0), new PhoneVerificationState(clientCallback, lifecycleState));
                } else if (assertion instanceof TotpAssertion) {
                    TotpAssertion totpAssertion = (TotpAssertion) assertion;
                    String sessionInfo = totpAssertion.sessionInfo;
                    AuthUtils.requireNotEmpty(sessionInfo);
                    String otp = totpAssertion.otp;
                    AuthUtils.requireNotEmpty(otp);
                    AuthUtils.requireNotEmpty(sessionInfo);
                    AuthUtils.requireNotEmpty(otp);
                    authApi.signIn(new MfaSignInRequest(cachedTokenState, sessionInfo, uid, otp, 1), new PhoneVerificationState(clientCallback, lifecycleState));
                } else {
                    // Any other assertion type fails here, and no request reaches the API.
                    ArgumentChecks.fail("multiFactorAssertion must be either PhoneMultiFactorAssertion or TotpMultiFactorAssertion.");
                }
                break;
            default:
                this.request = new TaskRequest(this, taskCompletionSource, 5, false);
                String factorId = (String) this.credential;
                taskResult.getClass();
                AuthUtils.checkNotEmpty(cachedTokenState, "cachedTokenState should not be empty.");
                AuthUtils.checkNotEmpty(uid, "uid should not be empty.");
                AuthUtils.checkNotNull(clientCallback);
                AuthApi api = taskResult.api;
                PhoneVerificationState verificationState = new PhoneVerificationState(clientCallback, TaskResult.lifecycleState);
                api.getClass();
                AuthUtils.requireNotEmpty(cachedTokenState);
                AuthUtils.requireNotEmpty(uid);
                // The factor id from credential is sent with uid, and the result comes back
                // through verificationState.
                api.unenroll(cachedTokenState, new UnenrollRequest(api, uid, factorId, verificationState));
                break;
        }
    }

    @Override
    public final void complete() {
        // Unenroll mode delivers the resolved user and finishes with a null result instead of an
        // AuthResult.
        if (this.mode != 0) {
            ((ResultSink) this.resultSink).deliver(this.requestId, TaskRequest.resolveUser(this.lifecycleState, this.userKey));
            setResult(null);
            return;
        }
        AuthUser resolvedUser = TaskRequest.resolveUser(lifecycleState, userKey);
        AuthUser authUser = this.currentUser;
        // The uid check ignores case and runs only when a current user exists. A mismatch fails
        // with status 17024 and skips delivery.
        if (authUser != null && !authUser.account.uid.equalsIgnoreCase(resolvedUser.account.uid)) {
            setException(new Status(17024, null, null, null));
            return;
        }
        ((ResultSink) this.resultSink).deliver(this.requestId, resolvedUser);
        setResult(new AuthResult(resolvedUser));
    }
}
