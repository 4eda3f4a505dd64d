package unnamed;

/** The listener type that TransportListener extends; it declares no members. */
public interface BaseListener {
}
