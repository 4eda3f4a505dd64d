/*
 * Starts, stops, resumes and tracks one recording session at a time, routing audio through
 * Bluetooth when the config asks for it. start builds a recorder from the factory, saves the
 * volumes of seven stream types plus the audio mode and speakerphone flag, then either runs the
 * start task at once or first registers a Bluetooth receiver with a 2500 ms timeout. stop clears
 * current before handing the session to dispatchState, which stops the recorder with a
 * StateChangeTask as its completion task. setState keeps the session's state and the shared
 * subscriber's state in step, posting a DispatchTask through MainThreadExecutor only when the
 * subscriber's state really changes.
 */
package unnamed;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Handler;

import com.llfbandit.record.record.bluetooth.BluetoothReceiver;

import java.util.HashMap;

public final class AudioRouteController {
    public final BluetoothHolder bluetoothHolder;
    public final RecordingContext context;
    /**
     * Session from the latest start; null after stop, in which case stop just calls its callback
     * with null and resume does nothing.
     */
    public RecordingSession current;
    public final RouteFactory recorderFactory;
    public final RecognizerHolder stateHolder;

    public AudioRouteController(RecordingContext context, RouteFactory recorderFactory, RecognizerHolder stateHolder, BluetoothHolder bluetoothHolder) {
        this.context = context;
        this.recorderFactory = recorderFactory;
        this.stateHolder = stateHolder;
        this.bluetoothHolder = bluetoothHolder;
    }

    /**
     * Bit 2 of defaultMask forces withDelay false and bit 4 forces error null.
     */
    public static void dispatchState(AudioRouteController controller, RecordingSession session, boolean withDelay, Throwable error, Action action, int defaultMask) {
        if ((defaultMask & 2) != 0) {
            withDelay = false;
        }
        if ((defaultMask & 4) != 0) {
            error = null;
        }
        // getClass throws NullPointerException on a null controller before the recorder is
        // touched.
        controller.getClass();
        // The StateChangeTask, built with mode 1, carries the session, action and possibly cleared
        // error, and is handed to the recorder's stop.
        session.recorder.stop(withDelay, new StateChangeTask(controller, session, action, error, 1));
    }

    public final void start(RecordConfig config, StartCallback callback) {
        RecordingSession session = new RecordingSession((AudioRecorder) this.recorderFactory.invoke(config), config);
        // Set before any Bluetooth wait, so a stop issued during the wait still finds this
        // session.
        this.current = session;
        RecordingStartTask task = new RecordingStartTask(this, session, callback, 0);
        AudioManagerState state = (AudioManagerState) context.second;
        AudioManager audioManager = state.audioManager;
        HashMap<Integer, Integer> savedVolumes = state.savedVolumes;
        // Cleared first so volumes from an earlier start do not linger; each of the seven
        // STREAM_TYPES entries is then stored with its current volume.
        savedVolumes.clear();
        for (int index = 0; index < 7; index++) {
            int intValue = AudioManagerState.STREAM_TYPES[index].intValue();
            savedVolumes.put(Integer.valueOf(intValue), Integer.valueOf(audioManager.getStreamVolume(intValue)));
        }
        // Mode and speakerphone flag are kept in the same shared AudioManagerState as the volumes.
        state.savedMode = audioManager.getMode();
        state.savedSpeakerphoneOn = audioManager.isSpeakerphoneOn();
        RecordingContext bluetoothContext = (RecordingContext) context.third;
        SwitchableAction action = new SwitchableAction(task, 0);
        Handler handler = (Handler) bluetoothContext.first;
        // Without Bluetooth the start task runs straight away.
        if (!config.useBluetooth) {
            action.invoke();
            return;
        }
        AudioDeviceInfo deviceInfo = config.device;
        // An explicit non-Bluetooth device: any existing receiver is unregistered and dropped, so
        // a later Bluetooth start registers a fresh one, and start goes ahead now.
        if (deviceInfo != null && !AudioDeviceUtils.isBluetoothType(deviceInfo.getType())) {
            BluetoothReceiver bluetoothReceiver = (BluetoothReceiver) bluetoothContext.second;
            if (bluetoothReceiver != null) {
                bluetoothReceiver.unregister();
            }
            bluetoothContext.second = null;
            action.invoke();
            return;
        }
        // No receiver yet: the timeout is posted before registering, and the action is handed to
        // the registration instead of being invoked here, so start continues later from there.
        if (bluetoothContext.second == null) {
            BluetoothRegistration registration = new BluetoothRegistration(bluetoothContext, action);
            handler.postDelayed(registration.timeout, 2500L);
            BluetoothReceiver receiver = new BluetoothReceiver((Context) bluetoothContext.third, handler);
            bluetoothContext.second = receiver;
            receiver.register(registration);
            return;
        }
        // A receiver is already in place (null device or a Bluetooth one), so start proceeds at
        // once.
        action.invoke();
    }

    public final void stop(boolean withDelay, Callback callback) {
        RecordingSession session = this.current;
        if (session == null) {
            callback.invoke(null);
            return;
        }
        // Cleared before stopping so a second stop gets callback(null) rather than stopping the
        // same recorder again.
        this.current = null;
        // StopCallback learns whether the session was still active; mask 4 forces a null error in
        // dispatchState.
        boolean isNotStop = session.state != RecordingState.STOP;
        dispatchState(this, session, withDelay, null, new StopCallback(callback, isNotStop, session), 4);
    }

    public final void setState(RecordingSession session, RecordingState state) {
        // Same state: nothing is stored and nothing is posted.
        if (session.state == state) {
            return;
        }
        state.getClass();
        session.state = state;
        StateStore store = this.stateHolder.store;
        StreamSubscriber subscriber = store.subscriber;
        subscriber.getClass();
        // The subscriber is shared, so this check is separate from the session check: a second
        // session moving to the subscriber's current state posts nothing.
        if (subscriber.state != state) {
            subscriber.state = state;
            MainThreadExecutor.post(new DispatchTask(7, subscriber, state));
        }
    }

    public final void resume() {
        RecordingSession session = this.current;
        // Only a paused current session whose recorder reports a successful resume continues; the
        // config is reapplied before the state becomes RECORD.
        if (session == null || session.state != RecordingState.PAUSE || !session.recorder.resume()) {
            return;
        }
        context.applyConfig(session.config);
        setState(session, RecordingState.RECORD);
    }
}
