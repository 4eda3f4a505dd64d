package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alipay.zoloz.zface.ui.ZFaceActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The willing-verify step's presenter: the screen, its view and the face presenter, whose finished
 * session (state) the step adds its video to before finishing it again. Started when the face session
 * has finished, it records the camera and microphone while the prompt is spoken and the spoken answer
 * is recognised; the answer ends the recording.
 */
public final class StepController implements TtsPlayer.Listener {
    private static final Pattern QUOTED = Pattern.compile("(?s).*[\"'‘“「]([^\"'’”」]+)[\"'’”」]");

    public final ZFaceActivity activity;
    public final FlowHolder view;
    public final ZFacePresenter presenter;
    public final ZFaceCoreBase state;
    /** The step's retries, uploaded as willingRetryRecords. */
    public final ArrayList retryRecords = new ArrayList();
    public VideoRecordingController recording;
    public SpeechRecognizer recognizer;
    public boolean recordingStarted;

    public StepController(ZFaceActivity activity, FlowHolder view, ZFacePresenter presenter) {
        this.activity = activity;
        this.view = view;
        this.presenter = presenter;
        this.state = (ZFaceCoreBase) presenter;
    }

    /** Builds the recording session and gets it ready (ReadyEvent). */
    public void start() {
        VideoRecordingController controller = new VideoRecordingController();
        controller.context = activity;
        controller.flowController = this;
        controller.stateMachine = new BioSession();
        controller.handler = controller.stateMachine.workerHandler;
        controller.mainHandler = new Handler(Looper.getMainLooper());
        controller.encoder = new VideoRecorder();
        controller.encoder.callback = new KeyRecord(controller);
        controller.ttsPlayer = new TtsPlayer();
        controller.ttsPlayer.listener = this;
        controller.audioCapture = new MicRecorder();
        controller.audioCapture.errorHandler = new KeyRecord(controller);
        controller.playbackRecorder = new PlaybackRecorder();
        controller.playbackRecorder.listener = new KeyRecord(controller);
        controller.voiceRecognizer = new VoiceRecognizer();
        controller.running = true;
        controller.stateMachine.listeners.add(controller);
        controller.stateMachine.post(new ReadyEvent(), true);
        // Frames are taken from here on, after the session is ready.
        recording = controller;
    }

    /** A camera frame (NV21): the first one starts the recording and the prompt, each one is recorded. */
    public void onFrame(byte[] frame, int width, int height, int rotation) {
        VideoRecordingController controller = recording;
        if (!controller.running) {
            return;
        }
        if (!recordingStarted) {
            recordingStarted = true;
            controller.encoder.cropLeft = width;
            controller.encoder.cropTop = height;
            controller.encoder.rotation = rotation;
            controller.stateMachine.post(new FrameEvent(), true);
            controller.stateMachine.post(new SpeechEvent(), false);
        }
        controller.handler.post(() -> controller.encoder.encodeVideo(frame, false));
    }

    /**
     * Listens for the answer with a new recognizer; the last one is released, and a late close of its
     * socket releases only itself. Without the microphone init reports the error and nothing starts.
     */
    public void listen() {
        SpeechRecognizer last = recognizer;
        if (last != null && last.processThread != null) {
            last.release();
            last.processThread.quitSafely();
        }
        recognizer = new SpeechRecognizer();
        recognizer.callback = new KeyRecord(recording);
        recognizer.init(activity, null);
        if (recognizer.handler != null) {
            recognizer.start();
        }
    }

    public void addRetry(String reason, String heard) {
        Map<String, Object> record = new HashMap<>();
        record.put("reason", reason);
        record.put("answer", heard);
        record.put("time", System.currentTimeMillis());
        retryRecords.add(record);
    }

    /** The prompt is spoken: the answer is awaited and ends the recording. A retry prompt: listens again. */
    @Override
    public void onMessage(String utteranceId, String what) {
        if (!"onDone".equals(what)) {
            return;
        }
        if ("speech".equals(utteranceId)) {
            recording.stateMachine.post(new SpeechDoneEvent(), false);
            recording.stateMachine.post(new StopPendingEvent(), true);
        } else {
            listen();
        }
    }

    /** Whether what was heard holds, as whole words, the answer the prompt asks for: its last quoted part. */
    public static boolean isAnswer(String heard, String prompt) {
        Matcher matcher = QUOTED.matcher(prompt);
        return (" " + words(heard) + " ").contains(" " + words(matcher.lookingAt() ? matcher.group(1) : prompt) + " ");
    }

    /** The words of the text, in lower case, one space apart. */
    private static String words(String text) {
        return text == null ? "" : text.toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}]+", " ").trim();
    }
}
