package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the auth tasks the pipeline runs. The tasks name some members twice; the pipeline gives
 * both names of a pair the same value: request/taskCallback, callback/target,
 * resultSink/resultListener/internalCallback, requestId/tokenResponse, userKey/accountInfo,
 * lifecycleState/app, currentUser/user.
 */
public abstract class TaskRunnerHolder extends AuthOperation {
    /** The callbacks of a phone verification, told of its events. */
    public final List queue = new ArrayList();
    public final int requestType;
    /** Takes the backend's answers for this task. */
    public final ValueHolder target = new ValueHolder();
    public final ClientCallback callback = target;
    public TaskRequest taskCallback;
    public TaskRequest request;
    public Object resultListener;
    public Object resultSink;
    public TokenResponse tokenResponse;
    public Object requestId;
    public Object accountInfo;
    public Object userKey;
    public AppInfo lifecycleState;
    public AuthUser currentUser;

    public TaskRunnerHolder(int requestType) {
        this.requestType = requestType;
        target.value = this;
    }

    /** Sends the task's call; its answer comes to callback. */
    public abstract void execute(TaskCompletionSource taskCompletionSource, TaskResult taskResult);

    public String operationName() {
        return getOperationName();
    }

    public String getOperationName() {
        return operationName();
    }

    /** Finishes the task once the backend answered. */
    public void handleResponse() {
        complete();
    }

    public void complete() {
        handleResponse();
    }

    final void onResponse(TokenResponse tokens, Object account) {
        tokenResponse = tokens;
        requestId = tokens;
        accountInfo = account;
        userKey = account;
        handleResponse();
    }

    public final void deliver(Object result) {
        setResult(result);
    }

    public final void setResult(Object result) {
        source().trySetResult(result);
    }

    public final void setException(Status status) {
        source().trySetException(AuthUtils.toException(status));
    }

    private TaskCompletionSource source() {
        return (taskCallback != null ? taskCallback : request).source;
    }
}
