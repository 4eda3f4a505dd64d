package unnamed;

/** Which app (and tenant, if any) a plugin call is for. */
public final class AuthRequest {
    public final String appName;
    public final String tenantId;

    public AuthRequest(String appName, String tenantId) {
        this.appName = appName;
        this.tenantId = tenantId;
    }
}
