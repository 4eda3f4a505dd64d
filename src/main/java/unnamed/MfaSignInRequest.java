package unnamed;

/**
 * Finishes a sign-in with its second factor. Kind 0 (phone) takes pending credential, session,
 * code, tenant; kind 1 (TOTP) pending credential, session, tenant, one-time password.
 */
public final class MfaSignInRequest {
    public final String pendingCredential;
    public final String sessionInfo;
    public final String code;
    public final String tenantId;

    public MfaSignInRequest(String pendingCredential, String sessionInfo, String third, String fourth, int kind) {
        this.pendingCredential = pendingCredential;
        this.sessionInfo = sessionInfo;
        this.code = kind == 0 ? third : fourth;
        this.tenantId = kind == 0 ? fourth : third;
    }
}
