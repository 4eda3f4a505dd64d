package unnamed;

/** A service slot: the primary service, and the fallback used while the primary is null. */
public final class ServiceRef {
    public volatile Object primary;
    public volatile Object fallback;
}
