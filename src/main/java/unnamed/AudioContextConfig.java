package unnamed;

import java.util.Objects;

/**
 * The audio focus to request (an AudioManager.AUDIOFOCUS_* value, 0 = none), the AudioManager mode
 * and the speakerphone state a player plays with.
 */
public final class AudioContextConfig {
    public final int audioFocus;
    public final int audioMode;
    public final boolean speakerphoneOn;

    public AudioContextConfig(int audioFocus, int audioMode, boolean speakerphoneOn) {
        this.audioFocus = audioFocus;
        this.audioMode = audioMode;
        this.speakerphoneOn = speakerphoneOn;
    }

    public static AudioContextConfig copy(AudioContextConfig config) {
        return new AudioContextConfig(config.audioFocus, config.audioMode, config.speakerphoneOn);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AudioContextConfig c && c.audioFocus == audioFocus && c.audioMode == audioMode
                && c.speakerphoneOn == speakerphoneOn;
    }

    @Override
    public int hashCode() {
        return Objects.hash(audioFocus, audioMode, speakerphoneOn);
    }
}
