/*
 * Requests queue in arrival order and take effect only when flush runs; both methods lock the
 * instance, so they never interleave. Each flushed request updates the subscribed set and
 * completes its task with null.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

import java.util.ArrayDeque;
import java.util.LinkedHashSet;
import java.util.Set;

/** Topic operations waiting to be sent; flush sends them in order to the subscribed topics. */
public final class TopicSubscriptionQueue {
    /**
     * LinkedHashSet keeps topics in first-subscribe order and ignores duplicates.
     */
    public final Set<String> subscribed = new LinkedHashSet<>();
    private final ArrayDeque<TopicRequest> pending = new ArrayDeque<>();

    public synchronized Task enqueue(TopicRequest request) {
        pending.add(request);
        return request.sent.getTask();
    }

    public synchronized void flush() {
        for (TopicRequest request; (request = pending.poll()) != null; ) {
            if (request.operation.equals("S")) {
                subscribed.add(request.topic);
            } else {
                subscribed.remove(request.topic);
            }
            request.sent.setResult(null);
        }
    }
}
