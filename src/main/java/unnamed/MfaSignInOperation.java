package unnamed;

/** Finishes a sign-in with its second factor, for the pending credential and tenant. */
public final class MfaSignInOperation extends JwtTokenManager {
    public final FactorAssertion assertion;
    public final String pendingCredential;
    public final String tenantId;

    public MfaSignInOperation(FactorAssertion assertion, String pendingCredential, String tenantId) {
        this.assertion = assertion;
        this.pendingCredential = pendingCredential;
        this.tenantId = tenantId;
    }

    @Override
    public AuthUser call() throws Exception {
        return AuthApi.finalizeMfaSignIn(app.name, pendingCredential, assertion, tenantId);
    }
}
