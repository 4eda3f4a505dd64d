/*
 * Builds the URL for a path from transport and config, then posts the request through
 * Checks.postJson on the transport's executor, parsing replies with the given parser.
 */
package unnamed;

/** Sends auth calls through transport to the backend at config. */
public final class RequestDispatcher {
    public final AuthTransport transport;
    public final String config;

    public RequestDispatcher(AuthTransport transport, String config) {
        this.transport = transport;
        this.config = config;
    }

    public void post(String path, Object request, AuthCallback callback, StringTransformer parser) {
        Checks.postJson(transport.buildUrl(path, config), request, callback, parser, transport.executor);
    }

    /**
     * Posts to the /accounts:signUp path and reads the answer as AccountInfo.
     */
    public void signUp(SignUpRequest request, SignUpCallback callback) {
        post("/accounts:signUp", request, callback, new AccountInfo());
    }
}
