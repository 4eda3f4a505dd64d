package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The installations client: the installation ID (FID), made here, and its auth token, which the
 * installations server issues when it registers the FID. Each request waits as a ResultHandler
 * that is told every state the entry reaches until it has answered.
 */
public final class DefaultTokenSource implements TokenSource {
    public final RegistrationResolver resolver = new RegistrationResolver();
    public RegistrationResult entry = new RegistrationResult(RegistrationStatus.UNREGISTERED, UUID.randomUUID().toString(), null, 0, 0);
    private final List<ResultHandler> waiting = new ArrayList<>();

    /** The FID. */
    @Override
    public Task fetch() {
        TaskCompletionSource source = new TaskCompletionSource();
        update(new RegistrationTaskListener(source));
        return source.getTask();
    }

    /** A RegistrationToken that has not expired. */
    public Task getToken() {
        TaskCompletionSource source = new TaskCompletionSource();
        update(new TaskResultListener(resolver, source));
        return source.getTask();
    }

    private synchronized void update(ResultHandler handler) {
        waiting.add(handler);
        waiting.removeIf(waiter -> waiter.onStatus(entry));
        if (waiting.isEmpty()) {
            return;
        }
        try {
            entry = InstallationsServer.register(entry.value);
        } catch (Exception e) {
            entry = new RegistrationResult(RegistrationStatus.REGISTER_ERROR, entry.value, null, 0, 0);
            waiting.removeIf(waiter -> waiter.onError(e));
        }
        waiting.removeIf(waiter -> waiter.onStatus(entry));
    }
}
