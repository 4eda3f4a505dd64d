package unnamed;

/**
 * A Play Billing result as the billing client hands it over: a is the response code, b the
 * sub-response code passed through unchanged, c the debug message.
 */
public class PlayBillingResult {
    public final int a;
    public final int b;
    public final String c;

    public PlayBillingResult(int a, int b, String c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
