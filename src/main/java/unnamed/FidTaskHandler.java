/*
 * Task continuation whose behaviour is chosen by kind. As a success continuation, it takes a topic
 * subscription queue and enqueues a subscribe request for target (kind 0) or an unsubscribe
 * request (any other kind). It then flushes the queue and returns the enqueued task. As a plain
 * continuation, kind 2 checks that the task's string result ends with target. Any other kind turns
 * the task into one that yields a Pair of the result and target, or the task's exception.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Pair;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.ExecutionException;

public final class FidTaskHandler implements SuccessContinuation, Continuation {

    public final String target;
    public final int kind;

    public FidTaskHandler(String target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The dispatcher argument is not stored. This constructor sets kind 3, which takes the default
     * branch in both then methods.
     */
    public FidTaskHandler(BroadcastDispatcher dispatcher, String target) {
        this.kind = 3;
        this.target = target;
    }

    @Override
    public Task then(Object result) {
        switch (kind) {
            case 0:
                TopicSubscriptionQueue queue = (TopicSubscriptionQueue) result;
                queue.getClass();
                Task subscribeTask = queue.enqueue(new TopicRequest("S", target));
                queue.flush();
                return subscribeTask;
            default:
                TopicSubscriptionQueue unsubscribeQueue = (TopicSubscriptionQueue) result;
                unsubscribeQueue.getClass();
                Task unsubscribeTask = unsubscribeQueue.enqueue(new TopicRequest("U", target));
                unsubscribeQueue.flush();
                return unsubscribeTask;
        }
    }

    @Override
    public Object then(Task task) throws ExecutionException {
        switch (kind) {
            case 2:
                if (!task.isSuccessful()) {
                    throw new ExecutionException(task.getException());
                }
                String result = (String) task.getResult();
                // Example: with target "abc", a result of "xyzabc" passes and returns target,
                // while "abx" or an empty result throws ExecutionException.
                if (!TextUtils.isEmpty(result) && result.endsWith(target)) {
                    return target;
                }
                throw new ExecutionException(new IllegalArgumentException("Unexpected Error: FID NOT matching!"));
            default:
                if (!task.isSuccessful()) {
                    return Tasks.forException(BroadcastDispatcher.exceptionOf(task));
                }
                return Tasks.forResult(new Pair((String) task.getResult(), target));
        }
    }
}
