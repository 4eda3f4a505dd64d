package unnamed;

/** Removes the second factor factorId of user uid; the answer goes to callbacks. */
public final class UnenrollRequest {
    public final AuthApi api;
    public final String uid;
    public final String factorId;
    public final PhoneVerificationState callbacks;

    public UnenrollRequest(AuthApi api, String uid, String factorId, PhoneVerificationState callbacks) {
        this.api = api;
        this.uid = uid;
        this.factorId = factorId;
        this.callbacks = callbacks;
    }
}
