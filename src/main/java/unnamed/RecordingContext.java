package unnamed;

import android.media.AudioManager;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Three parts, by role. A recorder's audio context: (not read here, AudioManagerState, Bluetooth
 * triple). The Bluetooth triple: (Handler, BluetoothReceiver or null, Context). A method channel to
 * Dart: (FlutterEngineInstance messenger, channel name, not read).
 */
public final class RecordingContext {
    public Object first;
    public Object second;
    public Object third;

    public RecordingContext(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Routes the recording through the Bluetooth SCO link when the config asks for Bluetooth and a
     * receiver is registered. Returns whether it did, the handle closeSession takes.
     */
    public final Object applyConfig(RecordConfig config) {
        if (!config.useBluetooth || ((RecordingContext) this.third).second == null) {
            return Boolean.FALSE;
        }
        ((AudioManagerState) this.second).audioManager.startBluetoothSco();
        return Boolean.TRUE;
    }

    /**
     * Ends what applyConfig opened for a session (the SCO link when handle is true) and puts back the
     * stream volumes, mode and speakerphone state saved when it started.
     */
    public final void closeSession(Object handle) {
        AudioManagerState state = (AudioManagerState) this.second;
        AudioManager audioManager = state.audioManager;
        if (Boolean.TRUE.equals(handle)) {
            audioManager.stopBluetoothSco();
        }
        for (Map.Entry<Integer, Integer> volume : state.savedVolumes.entrySet()) {
            audioManager.setStreamVolume(volume.getKey(), volume.getValue(), 0);
        }
        audioManager.setMode(state.savedMode);
        audioManager.setSpeakerphoneOn(state.savedSpeakerphoneOn);
    }

    /** Sends a method call to Dart on the channel; a reply, when given, gets Dart's answer. */
    public final void invokeMethod(String method, Object arguments, MessageCallback reply) {
        FlutterEngineInstance messenger = (FlutterEngineInstance) this.first;
        if (reply == null) {
            ByteBuffer call = messenger.codec.encodeMessage(new Message2(method, arguments));
            messenger.send((String) this.second, call);
        } else {
            Map<String, Object> call = new HashMap<>();
            call.put("method", method);
            call.put("args", arguments);
            messenger.send((String) this.second, new JSONObject(call), reply);
        }
    }

    /** As the keeper of lifecycle-bound holders (first: their List): lets go of the holder. */
    public final void release(LifecycleHolder holder) {
        ((java.util.List) this.first).remove(holder);
    }
}
