package unnamed;

/**
 * One platform player (MediaPlayer or SoundPool) as the AudioPlayer drives it.
 */
public interface PlayerWrapper extends AudioEngine {
    void setVolume(float left, float right);

    void setLooping(boolean looping);

    void prepare();

    void pause();

    void stop();

    void release();

    void reset();

    /** The position in milliseconds, or null where the player cannot tell. */
    Integer getCurrentPosition();

    void setSource(PlayerSource source);

    void seekTo(int position);

    boolean isLiveStream();

    void updateContext(AudioContextConfig context);
}
