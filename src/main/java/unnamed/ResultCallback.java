package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives a boxed Result. Kind 29 answers a pending channel call: [value] on success, or
 * [code, message, details] on failure.
 */
public final class ResultCallback {
    public final Object target;
    public final int kind;

    public ResultCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public void invoke(Object boxed) {
        Object value = ((Result) boxed).value;
        List reply = new ArrayList();
        if (Result.isFailure_impl(value)) {
            Throwable error = ((Failure) value).exception;
            if (error instanceof ErrorHolder) {
                reply.add(((ErrorHolder) error).code);
                reply.add(error.getMessage());
                reply.add(((ErrorHolder) error).details);
            } else if (error instanceof CodedException) {
                reply.add(((CodedException) error).getCode());
                reply.add(error.getMessage());
                reply.add(((CodedException) error).getDetails());
            } else {
                reply.add(error.getClass().getSimpleName());
                reply.add(error.toString());
                reply.add("Cause: " + error.getCause());
            }
        } else {
            reply.add(value);
        }
        ((PendingBroadcast) target).reply(reply);
    }

    /** An activity result for a launch: answered as the call's successful value. */
    public void onResult(Object result) {
        invoke(Result.box_impl(Result.constructor_impl(result)));
    }
}
