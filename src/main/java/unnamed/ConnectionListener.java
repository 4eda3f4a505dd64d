package unnamed;

/** Told when connecting to a Play services API failed. */
public interface ConnectionListener {
    void onConnectionFailed(ConnectionStatus status, Exception cause);
}
