package unnamed;

/** Takes the callbacks of a pending phone verification to replay to. */
public interface CallbacksAction {
    void accept(PhoneVerificationCallbacks callbacks);
}
