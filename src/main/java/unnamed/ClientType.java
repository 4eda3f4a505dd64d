package unnamed;

/** The kind of client that logs. */
public abstract class ClientType {
}
