package unnamed;

/** A failure that names the tenant it happened for. */
public class TenantAwareException extends Exception {
    public String tenantId;

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }
}
