package unnamed;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The activity results of an activity's launches: the key of each request code, the callback of
 * each key, the keys launched and not yet answered, and results that came while no callback was
 * registered (an activity's raw results in pendingResults, results known at launch in
 * parsedPendingResults; each replaces the other under its key).
 */
public class ResultRegistry implements IndexedSink {
    public final Map<Integer, String> keysByCode = new HashMap<>();
    public final Map<String, CallbackEntry> callbacksByKey = new HashMap<>();
    public final Set<String> launchedKeys = new HashSet<>();
    public final Map<String, Object> parsedPendingResults = new HashMap<>();
    public final Map<String, Object> pendingResults = new HashMap<>();

    /** Delivers an activity's result for the request code; false when the code is not this registry's. */
    public final boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        String key = keysByCode.get(requestCode);
        if (key == null) {
            return false;
        }
        CallbackEntry entry = callbacksByKey.get(key);
        if (entry == null || entry.callback == null) {
            parsedPendingResults.remove(key);
            pendingResults.put(key, new ActivityResult(resultCode, data));
            return true;
        }
        accept(requestCode, new ActivityResult(resultCode, data));
        return true;
    }

    /** Delivers a result known at launch for the request code, as one from the activity is. */
    @Override
    public final void accept(int requestCode, Object result) {
        ValueHolder holder = new ValueHolder();
        holder.value = result;
        new DeferredDispatch(this, requestCode, 0, holder).run();
    }
}
