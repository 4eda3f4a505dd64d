package unnamed;

/** A request made for a tenant, or for none when tenantId is null. */
public abstract class TenantScopedRequest {
    public String tenantId;
}
