package unnamed;

/** The client info a log request carries. */
public abstract class ClientInfoBase {
}
