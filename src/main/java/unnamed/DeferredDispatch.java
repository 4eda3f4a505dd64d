/*
 * Runs one of three deferred deliveries, chosen by kind. It hands a parsed activity result to its
 * registered callback, reports a failed IntentSender launch as a result, or forwards an index and
 * payload to a delegate.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;

public final class DeferredDispatch
        implements Runnable {

    public final int kind;
    public final Object target;
    public final int index;
    public final Object payload;

    public DeferredDispatch(Object target, int index, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.index = index;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ResultRegistry registry = (ComponentResultRegistry) this.target;
                Object result = ((ValueHolder) this.payload).value;
                // index is the request code; a code with no registered key drops the result.
                String key = registry.keysByCode.get(this.index);
                if (key != null) {
                    CallbackEntry entry = registry.callbacksByKey.get(key);
                    if (entry != null && entry.callback != null) {
                        ResultCallback callback = entry.callback;
                        // The callback fires only while its key is still marked launched, and the
                        // removal makes it fire at most once.
                        if (registry.launchedKeys.remove(key)) {
                            callback.onResult(result);
                        }
                    } else {
                        // With no callback, the already parsed result is parked under its key and
                        // replaces any raw result, to be picked up later.
                        registry.pendingResults.remove(key);
                        registry.parsedPendingResults.put(key, result);
                    }
                }
                return;
            case 1:
                ((ComponentResultRegistry) this.target).dispatchResult(this.index, 0, new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", (IntentSender.SendIntentException) this.payload));
                return;
            default:
                ((IndexedSink) ((CallbackRelay) this.target).delegate).accept(this.index, this.payload);
                return;
        }
    }
}
