package unnamed;

import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

/** The TextToSpeech engine of a TtsPlayer. */
public final class TtsEngine {
    public final TextToSpeech tts;

    public TtsEngine(TextToSpeech tts) {
        this.tts = tts;
    }

    public void stop() {
        tts.stop();
    }

    /** Where the progress of each utterance goes; null stops reporting it. */
    public void setCallback(UtteranceProgressListener callback) {
        tts.setOnUtteranceProgressListener(callback);
    }

    public void shutdown() {
        tts.shutdown();
    }

    /** True while an utterance is being spoken. */
    public boolean isPlaying() {
        return tts.isSpeaking();
    }
}
