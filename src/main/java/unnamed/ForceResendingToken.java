package unnamed;

/** The token that lets a phone verification resend its SMS code. */
public class ForceResendingToken {
}
