package unnamed;

/**
 * The audio focus manager of one AudioPlayer. Its static load() is ConfigZipUtil's library loader.
 */
public interface NativeLoader {
    /**
     * Loads the library that holds ConfigZipUtil's natives. Its name is not in the tree, so nothing
     * is loaded here and the host binds those natives.
     */
    static void load() {
    }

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
