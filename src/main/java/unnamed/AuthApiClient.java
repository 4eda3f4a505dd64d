package unnamed;

/** The client that sends auth requests to the backend. */
public final class AuthApiClient extends ApiClient {
}
