/*
 * Reports a finished sign-in Task to a ResultCallback as a boxed Result: on success the user
 * becomes a map, on failure the exception is wrapped in a Failure.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/** Kind 23: hands a finished sign-in to the callback, the user as a map or the error. */
public final class ContinuationCallback implements OnCompleteListener {
    public final ResultCallback callback;
    public final int kind;

    public ContinuationCallback(ResultCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onComplete(Task task) {
        if (task.isSuccessful()) {
            // The task result is cast to AuthResultData and its result field to AuthUser; a result
            // of another type throws ClassCastException.
            AuthUser user = (AuthUser) ((AuthResultData) task.getResult()).result;
            callback.invoke(Result.box_impl(Result.constructor_impl(BaseSupport.toMap(BaseSupport.parseUser(user)))));
        } else {
            callback.invoke(Result.box_impl(Result.constructor_impl(new Failure(ErrorUtils.wrapError(task.getException())))));
        }
    }
}
