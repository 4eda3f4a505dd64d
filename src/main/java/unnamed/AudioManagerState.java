package unnamed;

import android.media.AudioManager;

import java.util.HashMap;

/**
 * The AudioManager and the stream volumes, mode and speakerphone state saved when a recording
 * starts, to be put back when it ends.
 */
public final class AudioManagerState {
    public static final Integer[] STREAM_TYPES = {
            AudioManager.STREAM_ALARM, AudioManager.STREAM_DTMF, AudioManager.STREAM_MUSIC,
            AudioManager.STREAM_NOTIFICATION, AudioManager.STREAM_RING, AudioManager.STREAM_SYSTEM,
            AudioManager.STREAM_VOICE_CALL};

    public final AudioManager audioManager;
    public final HashMap<Integer, Integer> savedVolumes = new HashMap<>();
    public int savedMode;
    public boolean savedSpeakerphoneOn;

    public AudioManagerState(AudioManager audioManager) {
        this.audioManager = audioManager;
    }
}
