package unnamed;

/** The result of a sign-in (the signed-in user), or of a biometric authentication. */
public final class AuthResult extends AuthResultData {
    public AuthResult(AuthUser user) {
        super(user, null, null);
    }

    /** As a biometric authentication's outcome: its code and, when it failed, the message. */
    public AuthResultCode code;
    public String errorMessage;

    public AuthResult(AuthResultCode code, String errorMessage) {
        super(null, null, null);
        this.code = code;
        this.errorMessage = errorMessage;
    }
}
