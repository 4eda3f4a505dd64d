package unnamed;

import android.app.PendingIntent;

/** A connection status as reported to a connection-outcome listener. */
public class ConnectionOutcome extends ConnectionStatus {
    public ConnectionOutcome(int statusCode, PendingIntent resolution, String message) {
        super(statusCode, resolution, message);
    }
}
