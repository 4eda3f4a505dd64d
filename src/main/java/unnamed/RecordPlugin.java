/*
 * Serves Dart's method calls for recorders keyed by recorderId. Create builds a recorder's two
 * event channels, its state store and audio context, and stores an AudioRouteController under the
 * id; every other method looks that controller up first and fails when it is absent. Start builds
 * a RecordConfig from the arguments and, unless the interruption mode is NONE, requests transient
 * audio focus whose changes reach the controller as interruption events. Stop and dispose abandon
 * that focus before stopping, while pause, resume and the state queries run as DispatchTasks
 * answered through a MethodResultHandler.
 */
package unnamed;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * The record plugin's host side, on channel com.llfbandit.record/messages. "create" {recorderId}
 * makes a recorder with its state stream (com.llfbandit.record/events/ID: 0 pause, 1 record, 2 stop)
 * and its PCM data stream (com.llfbandit.record/eventsRecord/ID). "start" {recorderId, path,
 * sampleRate, numChannels, bitRate, useBluetooth, audioInterruption: NONE, PAUSE or PAUSE_RESUME}
 * records 16-bit PCM to path (none: the data stream only); "stop" answers the path; "pause",
 * "resume", "isRecording", "isPaused", "dispose".
 */
public final class RecordPlugin implements MethodCallHandler {
    public static final String CHANNEL = "com.llfbandit.record/messages";

    public final Context context;
    public final FlutterEngineInstance engine;
    /**
     * Keyed by the string form of recorderId; a call without that argument uses the key "null",
     * since String.valueOf(null) gives it.
     */
    public final Map<String, AudioRouteController> recorders = new HashMap<>();
    /**
     * Kept per id so stop or dispose can abandon the same request object that start asked for.
     */
    public final Map<String, AudioFocusRequest> focusRequests = new HashMap<>();

    public RecordPlugin(Context context, FlutterEngineInstance engine) {
        this.context = context;
        this.engine = engine;
    }

    @Override
    public void handleMethodCall(SharedPrefsRequest call, SharedPrefsResult result) {
        Map<String, Object> args = (Map<String, Object>) call.arguments;
        // String.valueOf makes a numeric id and its text share one key, e.g. Integer 3 and "3"
        // both become "3".
        String id = String.valueOf(args.get("recorderId"));
        // Create is answered before any lookup; a repeated create with the same id replaces the
        // stored controller.
        if (call.method.equals("create")) {
            create(id);
            result.success(null);
            return;
        }
        // Any other method on an id never created, or already disposed, gets the "record" error
        // and changes nothing.
        AudioRouteController controller = recorders.get(id);
        if (controller == null) {
            result.error("record", "Recorder has not yet been created or has already been disposed.", null);
            return;
        }
        MethodResultHandler handler = new MethodResultHandler(result);
        // Read once here, so the pause and query lambdas below test this session, not
        // controller.current when they run.
        RecordingSession session = controller.current;
        switch (call.method) {
            case "start":
                // Missing numbers fall back to 44100 Hz, 2 channels and 128000 bit/s; useBluetooth
                // holds only for a Boolean true.
                RecordConfig config = new RecordConfig((String) args.get("path"), Boolean.TRUE.equals(args.get("useBluetooth")), null, args,
                        intArg(args, "sampleRate", 44100), intArg(args, "numChannels", 2), intArg(args, "bitRate", 128000));
                if (args.get("audioInterruption") != null) {
                    // Enum.valueOf throws IllegalArgumentException for a name other than NONE,
                    // PAUSE or PAUSE_RESUME.
                    config.audioInterruption = AudioInterruptionMode.valueOf((String) args.get("audioInterruption"));
                }
                // The result is answered later by StartCallback, and focus is requested straight
                // after, without waiting for that answer.
                controller.start(config, new StartCallback(result, 13));
                if (config.audioInterruption != AudioInterruptionMode.NONE) {
                    requestFocus(id, controller);
                }
                return;
            case "stop":
            case "dispose":
                // Focus goes first, so no interruption events reach the controller while it stops.
                abandonFocus(id);
                if (call.method.equals("dispose")) {
                    // Dispose drops the entry before stopping, so later calls on this id already
                    // get the error; both methods answer with the path stop reports.
                    recorders.remove(id);
                }
                controller.stop(false, path -> {
                    result.success(path);
                    return UnitValue.INSTANCE;
                });
                return;
            case "pause":
                new DispatchTask(10, (Action) () -> {
                    // The state becomes PAUSE only for a recording session whose recorder reports
                    // a successful pause.
                    if (session != null && session.state == RecordingState.RECORD && session.recorder.pause()) {
                        controller.setState(session, RecordingState.PAUSE);
                    }
                    return UnitValue.INSTANCE;
                }, handler).invoke();
                return;
            case "resume":
                new DispatchTask(10, (Action) () -> {
                    controller.resume();
                    return UnitValue.INSTANCE;
                }, handler).invoke();
                return;
            case "isRecording":
            case "isPaused":
                // Both queries share one task; e.g. isPaused is true only for a session in PAUSE,
                // and no session gives false.
                RecordingState wanted = call.method.equals("isPaused") ? RecordingState.PAUSE : RecordingState.RECORD;
                new DispatchTask(10, (Action) () -> session != null && session.state == wanted, handler).invoke();
                return;
            default:
                result.notImplemented();
        }
    }

    private void create(String id) {
        StreamSubscriber states = new StreamSubscriber();
        new EventChannelBinding(engine, "com.llfbandit.record/events/" + id).setStreamHandler(states);
        AudioDataSink data = new AudioDataSink();
        new EventChannelBinding(engine, "com.llfbandit.record/eventsRecord/" + id).setStreamHandler(data);
        StateStore store = new StateStore(states, new RecordingContext(engine, CHANNEL, null));
        store.dataSink = data;
        store.handler = new Handler(Looper.getMainLooper());
        // The Bluetooth triple is built with no receiver, so applyConfig returns false and skips
        // SCO while that stays unset.
        RecordingContext audio = new RecordingContext(null, new AudioManagerState(context.getSystemService(AudioManager.class)),
                new RecordingContext(store.handler, null, context));
        // Each started config gets a new CaptureEngine whose events go to this recorder's state
        // store.
        RouteFactory engines = config -> new CaptureEngine((RecordConfig) config, new CaptureEventHandler(store));
        recorders.put(id, new AudioRouteController(audio, engines, new RecognizerHolder(store), new BluetoothHolder()));
    }

    /** While recording, another app's audio focus interrupts: its loss begins, its return ends the interruption. */
    private void requestFocus(String id, AudioRouteController controller) {
        EnvironmentEventHandler onEvent = new EnvironmentEventHandler(controller);
        AudioFocusRequest request = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                .setOnAudioFocusChangeListener(change -> onEvent.invoke(change > 0 ? InterruptionEnded.INSTANCE : InterruptionBegan.INSTANCE))
                .build();
        focusRequests.put(id, request);
        context.getSystemService(AudioManager.class).requestAudioFocus(request);
    }

    private void abandonFocus(String id) {
        // Removing means a request is abandoned at most once; null when start asked for no focus.
        AudioFocusRequest request = focusRequests.remove(id);
        if (request != null) {
            context.getSystemService(AudioManager.class).abandonAudioFocusRequest(request);
        }
    }

    private static int intArg(Map<String, Object> args, String key, int fallback) {
        Object value = args.get(key);
        // Any Number works, e.g. an Integer 16000 or a Long gives 16000; an absent key gives the
        // fallback.
        return value == null ? fallback : ((Number) value).intValue();
    }
}
