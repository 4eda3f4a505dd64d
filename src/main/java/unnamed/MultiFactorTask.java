package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * mode 0 finalizes a multi-factor sign-in with an assertion in credential. mode 1 unenrolls, and
 * credential holds the third constructor string.
 */
public final class MultiFactorTask extends TaskRunnerHolder {
    public final String cachedTokenState;
    public final Object credential;
    public final int mode;
    public final String uid;

    /**
     * Only the token state passes through requireNotEmpty here; the uid does not.
     */
    public MultiFactorTask(FactorAssertion multiFactorAssertion, String str, String str2) {
        super(2);
        this.mode = 0;
        this.credential = multiFactorAssertion;
        CipherStreamUtils.requireNotEmpty(str);
        this.cachedTokenState = str;
        this.uid = str2;
    }

    /**
     * Both the token state and the uid pass through requireNotEmpty for unenrolling.
     */
    public MultiFactorTask(String str, String str2, String str3) {
        super(2);
        this.mode = 1;
        CipherStreamUtils.requireNotEmpty(str);
        this.cachedTokenState = str;
        CipherStreamUtils.requireNotEmpty(str2);
        this.uid = str2;
        this.credential = str3;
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
        int i = this.mode;
        ClientCallback clientCallback = this.callback;
        Object obj = this.credential;
        switch (i) {
            case 0:
                // The request is set before any sign-in call so the callback can complete it.
                this.request = new TaskRequest(this, taskCompletionSource, 5, false);
                FactorAssertion multiFactorAssertion = (FactorAssertion) obj;
                LifecycleState lifecycleState = TaskResult.lifecycleState;
                AuthApi authApi = taskResult.api;
                String str = this.cachedTokenState;
                CipherStreamUtils.requireNotEmpty(str);
                CipherStreamUtils.checkNotNull(multiFactorAssertion);
                CipherStreamUtils.checkNotNull(clientCallback);
                String str2 = this.uid;
                // Argument order differs by factor. Phone passes session, code, uid with kind 0.
                // TOTP passes session, uid, otp with kind 1.
                if (multiFactorAssertion instanceof PhoneAssertionImpl) {
                    PhoneCredential phoneMultiFactorInfo = ((PhoneAssertionImpl) multiFactorAssertion).info;
                    String str3 = phoneMultiFactorInfo.sessionInfo;
                    CipherStreamUtils.checkNotNull(str3);
                    String str4 = phoneMultiFactorInfo.verificationCode;
                    CipherStreamUtils.checkNotNull(str4);
                    CipherStreamUtils.requireNotEmpty(str4);
                    CipherStreamUtils.requireNotEmpty(str3);
                    authApi.signIn(new MfaSignInRequest(str, str3, str4, str2, 0), new PhoneVerificationState(clientCallback, lifecycleState));
                } else if (multiFactorAssertion instanceof TotpAssertion) {
                    TotpAssertion totpMultiFactorAssertion = (TotpAssertion) multiFactorAssertion;
                    String str5 = totpMultiFactorAssertion.sessionInfo;
                    CipherStreamUtils.requireNotEmpty(str5);
                    String str6 = totpMultiFactorAssertion.otp;
                    CipherStreamUtils.requireNotEmpty(str6);
                    CipherStreamUtils.requireNotEmpty(str5);
                    CipherStreamUtils.requireNotEmpty(str6);
                    authApi.signIn(new MfaSignInRequest(str, str5, str2, str6, 1), new PhoneVerificationState(clientCallback, lifecycleState));
                } else {
                    // Any other assertion type reaches fail and no sign-in request is sent.
                    ArgumentChecks.fail("multiFactorAssertion must be either PhoneMultiFactorAssertion or TotpMultiFactorAssertion.");
                }
                break;
            default:
                this.request = new TaskRequest(this, taskCompletionSource, 5, false);
                String str7 = (String) obj;
                taskResult.getClass();
                String tokenState = this.cachedTokenState;
                CipherStreamUtils.checkNotEmpty(tokenState, "cachedTokenState should not be empty.");
                String str8 = this.uid;
                CipherStreamUtils.checkNotEmpty(str8, "uid should not be empty.");
                CipherStreamUtils.checkNotNull(clientCallback);
                AuthApi authApi2 = taskResult.api;
                PhoneVerificationState verificationState = new PhoneVerificationState(clientCallback, TaskResult.lifecycleState);
                authApi2.getClass();
                CipherStreamUtils.requireNotEmpty(tokenState);
                CipherStreamUtils.requireNotEmpty(str8);
                // credential is forwarded as the third unenroll value, next to the uid.
                authApi2.unenroll(tokenState, new UnenrollRequest(authApi2, str8, str7, verificationState));
                break;
        }
    }

    @Override
    public final void complete() {
        int i = this.mode;
        // Unenroll delivers the resolved user but completes with a null result.
        if (i != 0) {
            ((ResultSink) this.resultSink).deliver(this.requestId, TaskRequest.resolveUser(this.lifecycleState, this.userKey));
            setResult(null);
            return;
        }
        AuthUser userResolveUser = TaskRequest.resolveUser(lifecycleState, userKey);
        AuthUser authUser = this.currentUser;
        // If a different user, compared by uid ignoring case, is already current, sign-in fails
        // with status 17024 and no user is delivered.
        if (authUser != null && !authUser.account.uid.equalsIgnoreCase(userResolveUser.account.uid)) {
            setException(new Status(17024, null, null, null));
            return;
        }
        ((ResultSink) this.resultSink).deliver(this.requestId, userResolveUser);
        setResult(new AuthResult(userResolveUser));
    }
}
