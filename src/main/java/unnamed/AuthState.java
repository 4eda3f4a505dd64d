package unnamed;

/** A phone credential; smsCode is null when the code was not read from an SMS. */
public class AuthState {
    public String smsCode;
}
