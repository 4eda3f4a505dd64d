package unnamed;

import android.util.Log;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One callback type for three cases chosen by caseIndex: 0 updates the recent-items preferences, 1
 * forwards one billing response, 2 starts audio. first, second and third are cast per case.
 */
public final class BillingCallbackTask implements Callback {
    public final int caseIndex;
    public final Object first;
    public final Object second;
    public final Object third;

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
                String str = (String) this.first;
                String str2 = (String) this.second;
                MutablePreferences editor = (MutablePreferences) obj;
                // When str is already the last item, the count is left alone. str only moves under
                // third when its stored key differs from second.
                if (((String) BaseSupport.getOrDefault(editor, RecentItemsStore.LAST_KEY, "")).equals(str)) {
                    RecentItemKey keyForAction = RecentItemsStore.findKey(editor, str);
                    if (keyForAction != null && !keyForAction.value.equals(str2)) {
                        RecentItemsStore.removeKey(editor, str);
                        Set set = (Set) BaseSupport.getOrDefault(editor, (RecentItemKey) this.third,
                            new HashSet());
                        Set setMutableSet = new HashSet(set);
                        setMutableSet.add(str);
                        editor.put((RecentItemKey) this.third, setMutableSet);
                    }
                } else {
                    long jLongValue = (Long) BaseSupport.getOrDefault(editor,
                        RecentItemsStore.COUNT_KEY, 0L);
                    // At the limit, drop the lexicographically smallest stored value first
                    if (jLongValue + 1 == 30) {
                        long jLongValue2 = (Long) BaseSupport
                            .getOrDefault(editor, RecentItemsStore.COUNT_KEY, 0L);
                        Set<? extends String> oldestSet = new HashSet<>();
                        String str3 = "";
                        String strNextString = null;
                        for (Map.Entry<RecentItemKey, Object> entry : editor.asMap().entrySet()) {
                            if (entry.getValue() instanceof Set) {
                                Set<String> set2 = (Set) entry.getValue();
                                for (String str4 : set2) {
                                    if (strNextString == null || strNextString.compareTo(str4) > 0) {
                                        str3 = entry.getKey().value;
                                        strNextString = str4;
                                        oldestSet = set2;
                                    }
                                }
                            }
                        }
                        // Stored sets are copied and replaced, never changed in place.
                        Set setMutableSet2 = new HashSet(oldestSet);
                        setMutableSet2.remove(strNextString);
                        editor.put(new RecentItemKey(str3), setMutableSet2);
                        jLongValue = jLongValue2 - 1;
                        editor.put(RecentItemsStore.COUNT_KEY, Long.valueOf(jLongValue));
                    }
                    Set set3 = (Set) BaseSupport.getOrDefault(editor,
                        (RecentItemKey) this.third, new HashSet());
                    Set setMutableSet3 = new HashSet(set3);
                    setMutableSet3.add(str);
                    editor.put((RecentItemKey) this.third, setMutableSet3);
                    editor.put(RecentItemsStore.COUNT_KEY, Long.valueOf(jLongValue + 1));
                    editor.put(RecentItemsStore.LAST_KEY, str);
                }
                return null;
            case 1:
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.second;
                String str5 = (String) this.first;
                Callback callback = (Callback) this.third;
                Result billingResponse = (Result) obj;
                VoidResult result = VoidResult.INSTANCE;
                // getAndSet lets only the first response reach the callback. Later ones are logged
                // and return VoidResult.INSTANCE.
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
                String str6 = (String) obj;
                audioRouteController.start(recordConfig, startCallback);
                return VoidResult.INSTANCE;
        }
    }

    public BillingCallbackTask(AudioRouteController first, RecordConfig second, StartCallback third) {
        this.caseIndex = 2;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public BillingCallbackTask(AtomicBoolean second, String first, Callback third) {
        this.caseIndex = 1;
        this.second = second;
        this.first = first;
        this.third = third;
    }
}
