package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

/** A topic operation, "S" (subscribe) or "U" (unsubscribe); sent completes once it is sent. */
public final class TopicRequest {
    public final String operation;
    public final String topic;
    public final TaskCompletionSource sent = new TaskCompletionSource();

    public TopicRequest(String operation, String topic) {
        this.operation = operation;
        this.topic = topic;
    }
}
