package unnamed;

/** Takes the backend's answer to a sign-up. */
public final class SignUpCallback extends TokenCallback {
    public SignUpCallback(ApiClient client, PhoneVerificationState callbacks, int kind) {
        super(client, callbacks, kind);
    }
}
