package unnamed;

/** A TOTP second factor: the one-time password for a session. */
public final class TotpAssertion implements FactorAssertion {
    public final String sessionInfo;
    public final String otp;

    public TotpAssertion(String sessionInfo, String otp) {
        this.sessionInfo = sessionInfo;
        this.otp = otp;
    }
}
