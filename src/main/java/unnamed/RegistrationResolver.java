package unnamed;

/** Tells whether an entry's auth token has expired and must be fetched again. */
public class RegistrationResolver {
    public boolean resolve(RegistrationResult result) {
        return result.token == null || result.issued + result.expiry <= System.currentTimeMillis() / 1000;
    }
}
