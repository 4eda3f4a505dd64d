package unnamed;

/** As the log store's owner: store is the LogStore whose dropped-event counts it clears. */
public class SecureStoragePrefs {
    public Object store;
}
