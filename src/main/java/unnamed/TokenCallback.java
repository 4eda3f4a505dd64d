package unnamed;

/** Hands a token or account answer of the backend, or its error, to an auth task's callbacks. */
public class TokenCallback implements AuthCallback {
    public final ApiClient client;
    public final PhoneVerificationState callbacks;
    public final int kind;

    public TokenCallback(ApiClient client, PhoneVerificationState callbacks, int kind) {
        this.client = client;
        this.callbacks = callbacks;
        this.kind = kind;
    }

    @Override
    public void dispatch(StringTransformer answer) {
        if (answer instanceof AccountInfo) {
            callbacks.onTokens(((AccountInfo) answer).tokens, answer);
        } else {
            callbacks.onTokens((TokenResponse) answer, null);
        }
    }

    @Override
    public void onStatusError(String error) {
        callbacks.onError(AuthUtils.toStatus(error));
    }
}
