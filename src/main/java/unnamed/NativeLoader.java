package unnamed;

/**
 * The audio focus manager of one AudioPlayer.
 */
public interface NativeLoader {
    /** Gives up the audio focus, if this player's context asks for any. */
    void handleStop();

    AudioContextConfig getAudioContext();

    void setAudioContext(AudioContextConfig context);

    AudioPlayer getPlayer();

    /** Rebuilds the focus request from the current audio context. */
    void updateRequest();

    boolean isFocusRequired();

    /** Requests the focus; onGranted runs once it is granted. */
    void requestFocus();

    Action getOnGranted();
}
