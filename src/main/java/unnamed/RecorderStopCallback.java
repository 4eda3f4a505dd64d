package unnamed;

import android.media.projection.MediaProjection;

public final class RecorderStopCallback extends MediaProjection.Callback {

    public final PlaybackRecorder recorder;

    public RecorderStopCallback(PlaybackRecorder countdownTimer) {
        this.recorder = countdownTimer;
    }

    @Override
    public final void onStop() {
        super.onStop();
        PlaybackRecorder countdownTimer = this.recorder;
        // The flag is checked and cleared before reporting. A stop after recording ended sends
        // nothing, and repeated stops send at most one error.
        if (countdownTimer.recording) {
            countdownTimer.recording = false;
            KeyRecord schemaFactory = countdownTimer.listener;
            Exception exc = new Exception("playback recorder force stoped");
            ((VideoRecordingController) schemaFactory.owner).stateMachine.sendMessage(BioMessageType.MESSAGE_ERROR, exc);
        }
    }
}
