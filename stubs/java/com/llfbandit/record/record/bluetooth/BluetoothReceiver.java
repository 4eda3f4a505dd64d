// Stand-in for the record plugin's Bluetooth SCO receiver (com.llfbandit.record, not served on
// Maven Central): it starts the SCO link and tells its listeners when the link is connected.
package com.llfbandit.record.record.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public final class BluetoothReceiver extends BroadcastReceiver {
    public interface Listener {
        void onScoConnected();
    }

    private final Context context;
    private final Handler handler;
    private final AudioManager audioManager;
    private final List<Listener> listeners = new ArrayList<>();

    public BluetoothReceiver(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /** The first listener registers the receiver and starts the SCO link. */
    public void register(Listener listener) {
        if (listeners.isEmpty()) {
            context.registerReceiver(this, new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED), null,
                    handler, Context.RECEIVER_EXPORTED);
            audioManager.startBluetoothSco();
        }
        listeners.add(listener);
    }

    /** Drops the listeners, unregisters the receiver and stops the SCO link. */
    public void unregister() {
        if (listeners.isEmpty()) {
            return;
        }
        listeners.clear();
        context.unregisterReceiver(this);
        audioManager.stopBluetoothSco();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1) == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onScoConnected();
            }
        }
    }
}
