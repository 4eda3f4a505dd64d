package unnamed;

/** The same API key under the name the connection task uses. */
public class ApiClientKey extends ApiKey {
    public ApiClientKey(String name) {
        super(name);
    }
}
