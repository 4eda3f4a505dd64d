/*
 * handleEvent dispatches on the event's class, and for frames, results and errors it also checks
 * the session state that stateMachine.getState returns. ReadyEvent must arrive first: it creates
 * the speech thread and handler that later speech events post to, and it sets up the encoder and
 * microphone. The encoder, speech player and capture objects are shared with their own threads.
 * stop() halts them without releasing them, while ReleaseEvent frees them and detaches this
 * controller from its session.
 */
package unnamed;

import android.content.Context;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.HandlerThread;
import android.speech.tts.TextToSpeech;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.alipay.mobile.security.bio.utils.BioLog;
import com.ap.drabelio.hot.reload.ViewLoadService;
import com.drabelio.builder.R;

import java.util.Locale;

/**
 * Drives one recording session. Each BioEvent starts, restarts, stops or releases the encoder, the
 * speech player, microphone capture and the playback recorder, and UI steps are posted to mainHandler
 * as FlowTask codes.
 */
public final class VideoRecordingController {

    /**
     * Queried for the current state and sent stop and error messages; on release, its worker
     * thread is quit and this controller is removed from its listeners.
     */
    public BioSession stateMachine;
    public Context context;
    public String voiceLanguage;
    /**
     * Passed to encoder.init and used only for the FlowTask posted after a result; every other
     * FlowTask goes to mainHandler.
     */
    public Handler handler;

    // 视频+音频编码
    public VideoRecorder encoder;

    // 语音播放
    public TtsPlayer ttsPlayer;

    public MicRecorder audioCapture;
    public PlaybackRecorder playbackRecorder;
    public VoiceRecognizer voiceRecognizer;
    public int frameIndex;
    public int frameCount;
    public StepController flowController;
    public Handler mainHandler;
    public boolean running;
    public boolean stopped;

    // Ends encoding, speech playback and audio capture
    public final void stop() {
        BioLog.e("VideoBox", "stop: ");
        // Both tracks get a zero-length buffer with the flag set while the codecs are still
        // running; the codecs are stopped only afterwards.
        encoder.encodeVideo(new byte[0], true);
        encoder.encodeAudio(new byte[0], true);
        encoder.videoCodec.stop();
        encoder.audioCodec.stop();
        // MediaMuxer.stop throws IllegalStateException when the muxer was never started, hence the
        // check. A failure is reported as MESSAGE_ERROR through the controller that owns
        // encoder.callback, and the flag is cleared either way, so a repeated stop skips the
        // muxer.
        if (encoder.muxerStarted) {
            try {
                encoder.muxer.stop();
            } catch (Exception e) {
                ((VideoRecordingController) encoder.callback.owner).stateMachine.postError(BioMessageType.MESSAGE_ERROR, e);
            }
            encoder.muxerStarted = false;
        }
        synchronized (encoder) {
            encoder.recording = false;
        }
        // The speech engine is stopped only while ttsPlayer.state is 0; other states, such as the
        // -1 set on release, leave it alone.
        if (ttsPlayer.state == 0) {
            TtsEngine engine = ttsPlayer.engine;
            if (engine != null) {
                engine.stop();
            }
        }
        // The join waits at most 200 ms, and the thread reference is dropped whether or not the
        // thread has ended by then.
        audioCapture.recording = false;
        Thread thread = audioCapture.thread;
        if (thread != null && thread.isAlive()) {
            try {
                audioCapture.thread.join(200L);
            } catch (InterruptedException e) {
                BioLog.e(e);
            }
            audioCapture.thread = null;
        }
        playbackRecorder.stop();
        // Code 5 is posted to mainHandler only after every component has been told to stop.
        mainHandler.post(new FlowTask(this, 5));
    }

    public final void handleEvent(BioEvent event) {
        if (event instanceof ReadyEvent) {
            encoder.init(context, handler);
            Locale locale = UiResources.getLocale(context);
            ViewLoadService service = UiResources.getViewLoadService();
            // Each text falls back to built-in English when no ViewLoadService is available, and
            // the prompt colour falls back to opaque 0xFF1677FF.
            ttsPlayer.promptText = service == null
                    ? "You are applying for a loan and may provide a personal guarantee. Please confirm you are doing this voluntarily and agree to the terms. Please say: \'Agree.\'"
                    : service.getString("zface_willing_prompt", R.string.zface_willing_prompt);
            ViewLoadService noVoiceService = UiResources.getViewLoadService();
            ttsPlayer.noVoiceText = noVoiceService == null ? "No clear voice detected"
                    : noVoiceService.getString("zface_willing_no_voice", R.string.zface_willing_no_voice);
            ViewLoadService wrongAnswerService = UiResources.getViewLoadService();
            ttsPlayer.wrongAnswerText = wrongAnswerService == null ? "Answer does not match"
                    : wrongAnswerService.getString("zface_willing_answer_not_match", R.string.zface_willing_answer_not_match);
            ViewLoadService reminderService = UiResources.getViewLoadService();
            if (reminderService != null) {
                reminderService.getString("zface_willing_reminder", R.string.zface_willing_reminder);
            }
            ttsPlayer.promptBuilder = new SpannableStringBuilder(ttsPlayer.promptText);
            ViewLoadService colorService = UiResources.getViewLoadService();
            ttsPlayer.doneSpan = new ForegroundColorSpan(colorService == null ? 0xFF1677FF
                    : colorService.getColor("zface_willing_prompt_done_color", R.color.zface_willing_prompt_done_color));
            // The thread must be started before getLooper, which returns null for a thread that is
            // not alive; every later SpeakTask then runs on this thread in posting order.
            ttsPlayer.thread = new HandlerThread("TTSPlayer");
            ttsPlayer.thread.start();
            ttsPlayer.handler = new Handler(ttsPlayer.thread.getLooper());
            ttsPlayer.handler.post(new HandlerTask(ttsPlayer, 23));
            ValueHolder holder = new ValueHolder(23, false);
            TtsInitListener listener = new TtsInitListener(ttsPlayer, holder, locale, voiceLanguage, context);
            // The engine is stored in holder only after TextToSpeech has been constructed with the
            // listener, which is why the listener receives holder rather than the engine.
            holder.value = new TextToSpeech(context, listener);
            audioCapture.init(this.context);
            mainHandler.post(new FlowTask(this, 9));
        } else if (event instanceof FrameEvent) {
            frameIndex = 0;
            // event now holds the session state, not the incoming event; the three branches differ
            // in whether speech is stopped, the encoder is reset and capture is started.
            event = stateMachine.getState(false);
            if (event instanceof ReadyEvent) {
                encoder.start();
                // Guarded by audioCapture.recording, so a capture that is already running is left
                // as it is; the buffer is minBufferSize bytes.
                if (!audioCapture.recording) {
                    byte[] buffer = new byte[audioCapture.minBufferSize];
                    audioCapture.thread = new Thread(new RecordTask(audioCapture, buffer, 13, false));
                    audioCapture.thread.start();
                }
                playbackRecorder.start();
                mainHandler.post(new FlowTask(this, 10));
            } else if (event instanceof CompleteEvent) {
                if (ttsPlayer.engine != null) {
                    ttsPlayer.engine.stop();
                }
                encoder.reset();
                encoder.start();
                if (!audioCapture.recording) {
                    byte[] buffer = new byte[audioCapture.minBufferSize];
                    audioCapture.thread = new Thread(new RecordTask(audioCapture, buffer, 13, false));
                    audioCapture.thread.start();
                }
                playbackRecorder.start();
                mainHandler.post(new FlowTask(this, 11));
                mainHandler.post(new FlowTask(this, 0));
            } else {
                // Any other state resets and restarts the encoder but leaves microphone capture
                // and the playback recorder untouched.
                if (ttsPlayer.engine != null) {
                    ttsPlayer.engine.stop();
                }
                encoder.reset();
                encoder.start();
                mainHandler.post(new FlowTask(this, 1));
                mainHandler.post(new FlowTask(this, 2));
            }
        } else if (event instanceof SpeechEvent) {
            String promptText = ttsPlayer.promptText;
            // The prompt is spoken on the speech thread, while the panel refresh and PanelTask 2
            // are queued on the panel's own handler.
            ttsPlayer.handler.post(new SpeakTask(ttsPlayer, promptText, "speech", 3, false));
            StepPanel view = flowController.view;
            view.handler.post(new PanelRefreshTask(view));
            view.handler.post(new PanelTask(view, 2));
        } else if (event instanceof SpeechDoneEvent) {
            StepPanel view = flowController.view;
            view.handler.post(new PanelTask(view, 3));
            mainHandler.post(new FlowTask(this, 3));
        } else if (event instanceof NoVoiceEvent) {
            String noVoiceText = ttsPlayer.noVoiceText;
            ttsPlayer.handler.post(new SpeakTask(ttsPlayer, noVoiceText, "no_voice", 3, false));
            synchronized (voiceRecognizer) {
            }
        } else if (event instanceof WrongAnswerEvent) {
            String wrongAnswerText = ttsPlayer.wrongAnswerText;
            ttsPlayer.handler.post(new SpeakTask(ttsPlayer, wrongAnswerText, "wrong_answer", 3, false));
            synchronized (voiceRecognizer) {
            }
        } else if (event instanceof ResultEvent) {
            // With getState(true), a StopPendingEvent state turns the result into a MESSAGE_STOP;
            // the follow-up FlowTask 4 goes to handler, not mainHandler.
            voiceRecognizer.finish();
            event = stateMachine.getState(true);
            if (event instanceof StopPendingEvent) {
                stateMachine.postMessage(BioMessageType.MESSAGE_STOP);
            }
            handler.post(new FlowTask(this, 4));
        } else if (event instanceof CompleteEvent) {
            // A CompleteEvent that arrives directly stops recording, unlike a FrameEvent in the
            // complete state, which restarts it.
            stop();
        } else if (event instanceof ReleaseEvent) {
            running = false;
            BioLog.e("VideoBox", "release: ");
            // Each codec and the muxer is released once and its field nulled, so a repeated
            // release skips it.
            MediaCodec videoCodec = encoder.videoCodec;
            if (videoCodec != null) {
                videoCodec.release();
                encoder.videoCodec = null;
            }
            MediaCodec audioCodec = encoder.audioCodec;
            if (audioCodec != null) {
                audioCodec.release();
                encoder.audioCodec = null;
            }
            MediaMuxer muxer = encoder.muxer;
            if (muxer != null) {
                muxer.release();
                encoder.muxer = null;
            }
            IoHelper.closeQuietly(encoder.output);
            encoder.listener = null;
            TtsEngine engine = ttsPlayer.engine;
            if (engine != null) {
                if (engine.isPlaying()) {
                    ttsPlayer.engine.stop();
                }
                ttsPlayer.engine.setCallback(null);
                ttsPlayer.engine.shutdown();
                ttsPlayer.engine = null;
            }
            if (ttsPlayer.thread != null) {
                // Pending speech tasks are removed before quitSafely, so nothing already queued
                // runs, and state -1 keeps stop() from touching the engine.
                ttsPlayer.handler.removeCallbacksAndMessages(null);
                ttsPlayer.thread.quitSafely();
                ttsPlayer.thread = null;
                ttsPlayer.handler = null;
                ttsPlayer.state = -1;
            }
            audioCapture.recording = false;
            AudioRecord audioRecord = audioCapture.audioRecord;
            if (audioRecord != null) {
                audioRecord.release();
            }
            playbackRecorder.release();
            mainHandler.post(new FlowTask(this, 6));
            BioSession session = this.stateMachine;
            // Threads waiting on session.lock are woken before the session's worker thread is
            // quit, and this controller is then removed from session.listeners under that list's
            // own lock.
            synchronized (session.lock) {
                session.lock.notifyAll();
            }
            session.workerThread.quitSafely();
            session.workerHandler = null;
            synchronized (session.listeners) {
                session.listeners.remove(this);
            }
        } else if (event instanceof ErrorEvent) {
            // An error stops recording only when the session state is StopPendingEvent; any other
            // state leaves recording running.
            event = stateMachine.getState(false);
            if (event instanceof StopPendingEvent) {
                stop();
            }
        }
    }
}
