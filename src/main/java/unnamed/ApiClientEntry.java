package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The manager's entry for one connected API client; it fails its calls when the connection fails. */
public class ApiClientEntry implements ConnectionListener {
    public final List<PendingCall> calls = new ArrayList<>();

    public void handleOutcome(ConnectionOutcome outcome) {
        if (outcome.statusCode != 0) {
            onConnectionFailed(outcome, null);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionStatus status, Exception cause) {
        for (PendingCall call : calls) {
            call.fail(new IllegalStateException("Connection failed: " + status.statusCode, cause));
        }
        calls.clear();
    }
}
