package unnamed;

/**
 * MEDIA_PLAYER plays through android.media.MediaPlayer, LOW_LATENCY through a SoundPool.
 */
public enum PlayerMode {
    MEDIA_PLAYER, LOW_LATENCY
}
