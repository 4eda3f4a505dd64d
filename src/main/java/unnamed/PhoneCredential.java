/*
 * Pairs a verification's session info with its SMS code. The constructor is private, so of is the
 * only way to build one, and it stores verificationId as sessionInfo.
 */
package unnamed;

/** An SMS code entered for a verification session. */
public final class PhoneCredential {
    public final String sessionInfo;
    public final String verificationCode;

    private PhoneCredential(String sessionInfo, String verificationCode) {
        this.sessionInfo = sessionInfo;
        this.verificationCode = verificationCode;
    }

    public static PhoneCredential of(String verificationId, String smsCode) {
        return new PhoneCredential(verificationId, smsCode);
    }
}
