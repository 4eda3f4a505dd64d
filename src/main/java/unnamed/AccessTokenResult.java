package unnamed;

/** The result of a token refresh. */
public final class AccessTokenResult {
    public static TokenHolder of(String idToken) {
        TokenHolder holder = new TokenHolder();
        holder.token = idToken;
        return holder;
    }
}
