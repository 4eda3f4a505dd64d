/*
 * Runs one of three unrelated actions, chosen by which constructor built the task and recorded in
 * caseIndex. Case 0 records an item in a recent-items preference map, capping the count at 29 by
 * evicting the smallest stored value. Case 1 forwards only the first billing response to a wrapped
 * callback and logs any later duplicates. Case 2 starts audio routing with the stored config. The
 * fields first, second and third hold each case's arguments as Object and are cast back in invoke,
 * so every constructor must store them in the positions its case reads.
 */
package unnamed;

import android.util.Log;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class BillingCallbackTask implements Callback {
    /**
     * Set only by the constructors: 0 for recent items, 1 for the billing guard, 2 for audio
     * start; any other value would fall to the audio branch.
     */
    public final int caseIndex;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The store argument is not kept; case 0 reaches the preferences only through the editor
     * passed to invoke.
     */
    public BillingCallbackTask(RecentItemsStore store, String first, String second, RecentItemKey third) {
        this.caseIndex = 0;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseIndex) {
            case 0:
                String item = (String) this.first;
                String itemKey = (String) this.second;
                MutablePreferences editor = (MutablePreferences) obj;
                // When item is already the last item, the count is left alone. item only moves under
                // third when its stored key differs from second.
                if (((String) BaseSupport.getOrDefault(editor, RecentItemsStore.LAST_KEY, "")).equals(item)) {
                    // findKey looks up the key item is currently stored under; a null result means
                    // nothing is moved.
                    RecentItemKey storedKey = RecentItemsStore.findKey(editor, item);
                    if (storedKey != null && !storedKey.value.equals(itemKey)) {
                        RecentItemsStore.removeKey(editor, item);
                        Set currentItems = (Set) BaseSupport.getOrDefault(editor, (RecentItemKey) this.third,
                            new HashSet());
                        // The stored set is copied and the copy written back, so the object
                        // already held in the editor is not changed in place.
                        Set updatedItems = new HashSet(currentItems);
                        updatedItems.add(item);
                        editor.put((RecentItemKey) this.third, updatedItems);
                    }
                } else {
                    long count = (Long) BaseSupport.getOrDefault(editor,
                        RecentItemsStore.COUNT_KEY, 0L);
                    // At the limit, drop the lexicographically smallest stored value first
                    if (count + 1 == 30) {
                        // Example: a stored count of 29 makes count + 1 equal 30, so one value is
                        // evicted, count becomes 28, and the write below stores 29 again.
                        long storedCount = (Long) BaseSupport
                            .getOrDefault(editor, RecentItemsStore.COUNT_KEY, 0L);
                        Set<? extends String> oldestSet = new HashSet<>();
                        String oldestKey = "";
                        String oldestItem = null;
                        // Scans every Set-valued entry and keeps the smallest string by compareTo,
                        // together with its key and its set, so eviction crosses all keys.
                        for (Map.Entry<RecentItemKey, Object> entry : editor.asMap().entrySet()) {
                            if (entry.getValue() instanceof Set) {
                                Set<String> storedItems = (Set) entry.getValue();
                                for (String candidate : storedItems) {
                                    if (oldestItem == null || oldestItem.compareTo(candidate) > 0) {
                                        oldestKey = entry.getKey().value;
                                        oldestItem = candidate;
                                        oldestSet = storedItems;
                                    }
                                }
                            }
                        }
                        Set remaining = new HashSet(oldestSet);
                        remaining.remove(oldestItem);
                        // The reduced set is written under a fresh key built from the winning
                        // key's value rather than the entry's own key object.
                        editor.put(new RecentItemKey(oldestKey), remaining);
                        count = storedCount - 1;
                        editor.put(RecentItemsStore.COUNT_KEY, Long.valueOf(count));
                    }
                    Set currentItems = (Set) BaseSupport.getOrDefault(editor,
                        (RecentItemKey) this.third, new HashSet());
                    Set updatedItems = new HashSet(currentItems);
                    updatedItems.add(item);
                    editor.put((RecentItemKey) this.third, updatedItems);
                    // The count goes up only on this path, so re-recording the current last item
                    // never changes it.
                    editor.put(RecentItemsStore.COUNT_KEY, Long.valueOf(count + 1));
                    editor.put(RecentItemsStore.LAST_KEY, item);
                }
                return null;
            case 1:
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.second;
                String str5 = (String) this.first;
                Callback callback = (Callback) this.third;
                Result billingResponse = (Result) obj;
                VoidResult result = VoidResult.INSTANCE;
                // getAndSet returns the previous value, so only the first response through a
                // shared AtomicBoolean finds false and is forwarded; every later one is logged and
                // gets VoidResult.INSTANCE.
                if (atomicBoolean.getAndSet(true)) {
                    Log.d("InAppPurchasePlugin", "Ignoring duplicate billing response for " + str5 + ".");
                } else {
                    result = (VoidResult) callback.invoke(billingResponse);
                }
                return result;
            default:
                AudioRouteController audioRouteController = (AudioRouteController) this.first;
                RecordConfig recordConfig = (RecordConfig) this.second;
                StartCallback startCallback = (StartCallback) this.third;
                // The string argument is read but never used; start runs whatever value is passed.
                String str6 = (String) obj;
                audioRouteController.start(recordConfig, startCallback);
                return VoidResult.INSTANCE;
        }
    }

    /**
     * Audio case: the controller, config and start callback fill first, second and third.
     */
    public BillingCallbackTask(AudioRouteController first, RecordConfig second, StartCallback third) {
        this.caseIndex = 2;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Billing case: second holds the shared flag and first the identifier used in the duplicate
     * log.
     */
    public BillingCallbackTask(AtomicBoolean second, String first, Callback third) {
        this.caseIndex = 1;
        this.second = second;
        this.first = first;
        this.third = third;
    }
}
