package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

/**
 * The spoken prompts of the willing verify step: the engine (set once TextToSpeech is ready; lock
 * guards it), the thread the speech requests run on, the prompt texts and the listener that hears
 * of the speech progress. state is 0 while in use and -1 once released.
 */
public final class TtsPlayer {
    /** Hears of the speech progress (WorkerTask kind 3): an utterance id and what happened. */
    public interface Listener {
        void onMessage(String utteranceId, String what);
    }

    public final Object lock = new Object();
    public int state;
    public TtsEngine engine;
    public Listener listener;
    public HandlerThread thread;
    public Handler handler;
    public String promptText;
    public String noVoiceText;
    public String wrongAnswerText;
    public SpannableStringBuilder promptBuilder;
    public ForegroundColorSpan doneSpan;
}
