package unnamed;

/** The quality of service a log request asks for. */
public abstract class QosTier {
}
