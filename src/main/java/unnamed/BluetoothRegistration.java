package unnamed;

import android.os.Handler;

import com.llfbandit.record.record.bluetooth.BluetoothReceiver;

/**
 * Waits for the Bluetooth SCO link before a recording starts: the action runs once, when the link
 * is connected or when the timeout (posted by the caller) runs first.
 */
public final class BluetoothRegistration implements BluetoothReceiver.Listener {
    /** The Bluetooth triple: Handler, BluetoothReceiver, Context. */
    public final RecordingContext bluetoothContext;
    public final Action action;
    public final RunnableCallback timeout;
    public boolean started;

    public BluetoothRegistration(RecordingContext bluetoothContext, Action action) {
        this.bluetoothContext = bluetoothContext;
        this.action = action;
        this.timeout = new RunnableCallback(this::startOnce);
    }

    @Override
    public void onScoConnected() {
        ((Handler) this.bluetoothContext.first).removeCallbacks(this.timeout);
        startOnce();
    }

    public final Object startOnce() {
        if (!this.started) {
            this.started = true;
            this.action.invoke();
        }
        return UnitValue.INSTANCE;
    }
}
