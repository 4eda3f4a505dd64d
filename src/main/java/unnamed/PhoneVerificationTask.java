package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

/** Asks for an SMS code for the manager's phone number; the verification's callbacks wait in the queue. */
public final class PhoneVerificationTask extends TaskRunnerHolder {
    public final PhoneAuthManager manager;

    public PhoneVerificationTask(PhoneAuthManager manager, PhoneVerificationCallbacks callbacks) {
        super(8);
        this.manager = manager;
        queue.add(callbacks);
    }

    @Override
    public String operationName() {
        return "sendVerificationCode";
    }

    @Override
    public void execute(TaskCompletionSource taskCompletionSource, TaskResult taskResult) {
        taskCallback = new TaskRequest(this, taskCompletionSource, 5, false);
        manager.sendCode((AuthApiClient) taskResult.client, new PhoneVerificationState(callback, TaskResult.lifecycleState));
    }
}
