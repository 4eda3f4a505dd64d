package unnamed;

/** Told how a connection attempt ended. */
public interface ConnectionOutcomeListener {
    void onConnectionOutcome(ConnectionOutcome outcome);
}
