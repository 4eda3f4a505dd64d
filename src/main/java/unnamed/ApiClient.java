package unnamed;

import java.util.Collections;
import java.util.Set;

/** A client of one Play services API. */
public class ApiClient {
    public Set scopes = Collections.emptySet();
    public String disconnectReason;

    /** False unless a client that needs a signed-in account overrides it. */
    public boolean requiresAccount() {
        return false;
    }

    /** Marks the client disconnected and keeps why. */
    public void disconnect(String reason) {
        this.disconnectReason = reason;
    }
}
