/*
 * Runs two of the merged handlers and runnables under Robolectric, choosing each by its kind
 * number and checking its effect on shared state.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** g2b-J12: kinds of the merged runnables and handlers that serve library internals. */
@RunWith(RobolectricTestRunner.class)
public class MergedRunnablesTest {

    /** The broadcast handler delivers each pending broadcast to its enabled receivers; kind 18 hands on the pending value. */
    @Test
    public void broadcastsAndPendingValuesAreDelivered() {
        List<String> received = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getAction());
            }
        };
        BroadcastReceiverEntry enabled = new BroadcastReceiverEntry(new IntentFilter("face"), receiver);
        // Both entries wrap the same receiver, so a second delivery would show up as a second face
        // in received.
        BroadcastReceiverEntry disabled = new BroadcastReceiverEntry(new IntentFilter("face"), receiver);
        disabled.disabled = true;
        BroadcastDispatcher dispatcher = new BroadcastDispatcher(RuntimeEnvironment.getApplication());
        dispatcher.pendingBroadcasts.add(new PendingBroadcast(new Intent("face"), new ArrayList<>(Arrays.asList(enabled, disabled))));
        // Kind 3 with message what 1 makes the handler drain the dispatcher's pending list;
        // handleMessage is called directly, so no looper has to run.
        new CameraHandler(dispatcher, Looper.getMainLooper(), 3).handleMessage(android.os.Message.obtain(null, 1));
        assertEquals(Arrays.asList("face"), received);
        // Delivery must also clear the pending list.
        assertEquals(0, dispatcher.pendingBroadcasts.size());

        ValueHolder holder = new ValueHolder();
        holder.pending = "token";
        new TaskRunnable(holder, 18).run();
        assertEquals("token", holder.value);
        // Afterwards pending must be the shared EMPTY marker itself, not just an equal value.
        assertSame(ValueHolder.EMPTY, holder.pending);
    }
}
