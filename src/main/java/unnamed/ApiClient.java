package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Collections;
import java.util.Set;

/** A client of one Play services API. */
public class ApiClient {
    public Set scopes = Collections.emptySet();
    public String disconnectReason;
    /** For the auth backend: the RequestDispatcher that sends its calls. */
    public Object service;

    /** False unless a client that needs a signed-in account overrides it. */
    public boolean requiresAccount() {
        return false;
    }

    /** Runs an account change with the user's ID token. */
    public void withToken(String idToken, AccountUpdateTask task) {
        task.send(idToken);
    }

    /** Runs call on this client; the task gets its answer. */
    public Task execute(int kind, ApiCallBuilder call) {
        TaskCompletionSource result = new TaskCompletionSource();
        call.call.accept(this, result);
        return result.getTask();
    }

    /** Marks the client disconnected and keeps why. */
    public void disconnect(String reason) {
        this.disconnectReason = reason;
    }
}
