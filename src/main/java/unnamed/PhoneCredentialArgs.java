package unnamed;

/** Phone assertion arguments as sent by Dart. */
public final class PhoneCredentialArgs {
    public final String verificationId;
    public final String verificationCode;

    public PhoneCredentialArgs(String verificationId, String verificationCode) {
        this.verificationId = verificationId;
        this.verificationCode = verificationCode;
    }
}
