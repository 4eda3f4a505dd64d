/*
 * Completes a TaskCompletionSource once a registration result reaches a settled status. Errors are
 * declined and leave the task pending.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class RegistrationTaskListener implements ResultHandler {

    public final TaskCompletionSource taskSource;

    public RegistrationTaskListener(TaskCompletionSource taskCompletionSource) {
        taskSource = taskCompletionSource;
    }


    @Override
    public final boolean onError(Exception exception) {
        return false;
    }

    @Override
    public final boolean onStatus(RegistrationResult result) {
        boolean flag;
        // UNREGISTERED, REGISTERED and REGISTER_ERROR complete the task with result.value and
        // return true. Any other status returns false and leaves the task open.
        if (result.status != RegistrationStatus.UNREGISTERED) {
            if (result.status != RegistrationStatus.REGISTERED) {
                flag = result.status == RegistrationStatus.REGISTER_ERROR;
            }
            else {
                flag = true;
            }
        }
        else {
            flag = true;
        }
        if (flag) {
            // trySetResult does nothing if the task is already complete, so repeated settled
            // statuses keep the first value.
            taskSource.trySetResult(result.value);
        }
        return flag;
    }
}
