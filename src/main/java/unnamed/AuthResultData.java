package unnamed;

/** Outcome of a sign-in: the user, extra details, and the tenant it was made for. */
public class AuthResultData {
    public final Object result;
    public final Object details;
    public final String tenantId;

    public AuthResultData(Object result, Object details, String tenantId) {
        this.result = result;
        this.details = details;
        this.tenantId = tenantId;
    }
}
