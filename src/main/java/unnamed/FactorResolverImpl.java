package unnamed;

/** A pending second-factor sign-in: app, pending credential, and the user signed in before. */
public final class FactorResolverImpl extends TenantScopedRequest implements FactorResolver {
    public String appName;
    public CredentialRequest request;
    public AuthUser user;
}
