package unnamed;

/** The manager's entry for one connected API client; it fails its calls when the connection fails. */
public abstract class ApiClientEntry implements ConnectionListener {
    public void handleOutcome(ConnectionOutcome outcome) {
        if (outcome.statusCode != 0) {
            onConnectionFailed(outcome, null);
        }
    }
}
