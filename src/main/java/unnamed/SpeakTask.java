package unnamed;

import android.speech.tts.TextToSpeech;

import com.alipay.mobile.security.bio.utils.BioLog;

/**
 * Speaks one text on the TtsPlayer's thread under the given utterance id, replacing whatever is
 * being spoken. Before the engine is ready it waits for it; after the player is released nothing is
 * spoken.
 */
public final class SpeakTask implements Runnable {
    public final TtsPlayer player;
    public final String text;
    public final String utteranceId;
    public final int kind;
    public final boolean flag;

    public SpeakTask(TtsPlayer player, String text, String utteranceId, int kind, boolean flag) {
        this.player = player;
        this.text = text;
        this.utteranceId = utteranceId;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void run() {
        TtsEngine engine;
        synchronized (player.lock) {
            engine = player.state == 0 ? player.engine : null;
        }
        if (engine == null) {
            if (player.state == 0) {
                player.handler.postDelayed(this, 100L);
            } else {
                BioLog.e("TTSPlayer", "speak: player released, " + utteranceId);
            }
            return;
        }
        engine.tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId);
    }
}
