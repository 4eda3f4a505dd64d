package unnamed;

/** An ID token as a task result. */
public final class TokenHolder {
    public String token;
}
