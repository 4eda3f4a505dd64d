package unnamed;

import android.content.Context;
import android.media.AudioManager;

/**
 * The application context the players run in, and its AudioManager.
 */
public final class AudioManagerHolder {
    public final Context context;

    public AudioManagerHolder(Context context) {
        this.context = context;
    }

    public final AudioManager getAudioManager() {
        return (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }
}
