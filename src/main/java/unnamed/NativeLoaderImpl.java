/*
 * Manages audio focus for one AudioPlayer, starting from the config that AudioContextConfig.copy
 * returns for the player's audio context. For kind 1, updateRequest builds an AudioFocusRequest up
 * front, and requestFocus and handleStop reuse that same object. Other kinds call the older
 * listener-based AudioManager methods instead. A grant returned straight from requestFocus, and
 * any later change delivered to onAudioFocusChange, are both routed to the onGranted and onLoss
 * callbacks. setAudioContext does not rebuild focusRequest, so updateRequest has to run after it
 * for a kind-1 request to use the new focus type.
 */
package unnamed;

import android.media.AudioFocusRequest;
import android.media.AudioManager;

/**
 * Audio focus for one AudioPlayer. Kind 1 requests it with an AudioFocusRequest (API 26+), kind 0
 * with the older stream-type call. On a gain onGranted runs; on a loss onLoss gets whether the loss
 * is transient.
 */
public final class NativeLoaderImpl implements NativeLoader, AudioManager.OnAudioFocusChangeListener {
    public final AudioPlayer player;
    public final Action onGranted;
    public final StartCallback onLoss;
    public final int kind;
    public AudioContextConfig audioContext;
    public AudioFocusRequest focusRequest;

    public NativeLoaderImpl(AudioPlayer player, Action onGranted, StartCallback onLoss, int kind) {
        this.player = player;
        this.onGranted = onGranted;
        this.onLoss = onLoss;
        this.kind = kind;
        this.audioContext = AudioContextConfig.copy(player.audioContext);
        // This must come after audioContext is assigned, because updateRequest reads
        // audioContext.audioFocus.
        updateRequest();
    }

    @Override
    public void handleStop() {
        // With a focus type of AUDIOFOCUS_NONE, nothing is abandoned.
        if (!isFocusRequired()) {
            return;
        }
        AudioManager audioManager = player.context.getAudioManager();
        if (kind == 1) {
            if (focusRequest != null) {
                audioManager.abandonAudioFocusRequest(focusRequest);
            }
        } else {
            // The older call abandons by listener, so it must be this same object that was passed
            // to requestAudioFocus.
            audioManager.abandonAudioFocus(this);
        }
    }

    @Override
    public AudioContextConfig getAudioContext() {
        return audioContext;
    }

    @Override
    public void setAudioContext(AudioContextConfig context) {
        this.audioContext = context;
    }

    @Override
    public AudioPlayer getPlayer() {
        return player;
    }

    @Override
    public void updateRequest() {
        // The request exists only for kind 1 when focus is required, and is null otherwise. The
        // focus type becomes the builder's gain type, and this instance is registered as the
        // listener.
        focusRequest = kind == 1 && isFocusRequired()
                ? new AudioFocusRequest.Builder(audioContext.audioFocus).setOnAudioFocusChangeListener(this).build()
                : null;
    }

    @Override
    public boolean isFocusRequired() {
        return audioContext.audioFocus != AudioManager.AUDIOFOCUS_NONE;
    }

    @Override
    public void requestFocus() {
        AudioManager audioManager = player.context.getAudioManager();
        // The older form asks for the music stream and passes audioContext.audioFocus as the
        // duration hint.
        int result = kind == 1
                ? audioManager.requestAudioFocus(focusRequest)
                : audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, audioContext.audioFocus);
        // Only an immediate grant runs onGranted here. A delayed or failed result does nothing,
        // and a later gain arrives through onAudioFocusChange.
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            onGranted.invoke();
        }
    }

    @Override
    public Action getOnGranted() {
        return onGranted;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                onGranted.invoke();
                break;
            // Transient losses, including ducking, pass TRUE, a permanent loss passes FALSE, and
            // any other change is ignored.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                onLoss.invoke(Boolean.TRUE);
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                onLoss.invoke(Boolean.FALSE);
                break;
            default:
                break;
        }
    }
}
