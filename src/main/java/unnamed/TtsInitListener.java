package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.alipay.mobile.security.bio.utils.BioLog;

import java.util.Locale;

/**
 * Hears when the TextToSpeech held by holder is ready. It then speaks the voice language if one is
 * given, else the screen's locale, reports each utterance's progress to the player's listener (as
 * WorkerTask kind 3 on the player's thread) and becomes the player's engine.
 */
public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final TtsPlayer player;
    public final ValueHolder holder;
    public final Locale locale;
    public final String voiceLanguage;
    public final Context context;

    public TtsInitListener(TtsPlayer player, ValueHolder holder, Locale locale, String voiceLanguage,
            Context context) {
        this.player = player;
        this.holder = holder;
        this.locale = locale;
        this.voiceLanguage = voiceLanguage;
        this.context = context;
    }

    @Override
    public void onInit(int status) {
        if (status != TextToSpeech.SUCCESS) {
            BioLog.e("TTSPlayer", "onInit: failed " + status);
            return;
        }
        TextToSpeech tts = (TextToSpeech) holder.value;
        // The engine may be ready before its constructor has returned and filled the holder.
        if (tts == null) {
            new Handler(Looper.myLooper()).post(() -> onInit(status));
            return;
        }
        Locale language = voiceLanguage == null || voiceLanguage.isEmpty() ? locale
                : Locale.forLanguageTag(voiceLanguage.replace('_', '-'));
        if (language != null) {
            tts.setLanguage(language);
        }
        TtsEngine engine = new TtsEngine(tts);
        engine.setCallback(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                report(utteranceId, "onStart");
            }

            @Override
            public void onDone(String utteranceId) {
                report(utteranceId, "onDone");
            }

            @Override
            public void onError(String utteranceId) {
                report(utteranceId, "onError");
            }
        });
        synchronized (player.lock) {
            player.engine = engine;
        }
    }

    private void report(String utteranceId, String what) {
        Handler handler = player.handler;
        if (handler != null && player.listener != null) {
            handler.post(new WorkerTask(utteranceId, what, player, 3));
        }
    }
}
