package unnamed;

import android.media.projection.MediaProjection;

public final class RecorderStopCallback extends MediaProjection.Callback {

    public final CountdownTimer recorder;

    public RecorderStopCallback(CountdownTimer countdownTimer) {
        this.recorder = countdownTimer;
    }

    @Override
    public final void onStop() {
        super.onStop();
        CountdownTimer countdownTimer = this.recorder;
        // The flag is checked and cleared before reporting. A stop after recording ended sends
        // nothing, and repeated stops send at most one error.
        if (countdownTimer.recording) {
            countdownTimer.recording = false;
            SchemaFactory schemaFactory = countdownTimer.listener;
            Exception exc = new Exception("playback recorder force stoped");
            ((VideoRecordingController) schemaFactory.target).stateMachine.sendMessage(BioMessageType.MESSAGE_ERROR, exc);
        }
    }
}
