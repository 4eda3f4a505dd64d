package unnamed;

/** Told of the user an auth task signed in or updated, with its tokens. */
public interface TokenListener {
    void onToken(TokenResponse tokens, AuthUser user);
}
