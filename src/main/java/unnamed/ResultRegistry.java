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
 * registered (pendingResults; parsedPendingResults is emptied for a key whose result is parked).
 */
public class ResultRegistry implements IndexedSink {
    public final Map<Integer, String> keysByCode = new HashMap<>();
    public final Map<String, CallbackEntry> callbacksByKey = new HashMap<>();
    public final Set<String> launchedKeys = new HashSet<>();
    public final Map<String, Object> parsedPendingResults = new HashMap<>();
    public final Map<String, Object> pendingResults = new HashMap<>();

    /** Delivers an activity's result for the request code; false when the code is not this registry's. */
    public final boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        if (keysByCode.get(requestCode) == null) {
            return false;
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
