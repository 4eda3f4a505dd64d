package unnamed;

/** A failure that names the tenant it happened for. */
public class TenantAwareException extends AuthEvent {
    public String tenantId;

    public TenantAwareException(String code, String message) {
        super(code, message);
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }
}
