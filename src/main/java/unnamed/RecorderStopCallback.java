/*
 * Reacts to the screen-capture projection being stopped. If the recorder was still recording, it
 * clears the flag and sends an error message to the recording controller's state machine.
 */
package unnamed;

import android.media.projection.MediaProjection;

public final class RecorderStopCallback extends MediaProjection.Callback {

    public final PlaybackRecorder recorder;

    public RecorderStopCallback(PlaybackRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public final void onStop() {
        super.onStop();
        PlaybackRecorder recorder = this.recorder;
        // Clearing the flag before reporting means repeated stop callbacks send the error only
        // once.
        if (recorder.recording) {
            recorder.recording = false;
            KeyRecord listener = recorder.listener;
            Exception error = new Exception("playback recorder force stoped");
            ((VideoRecordingController) listener.owner).stateMachine.sendMessage(BioMessageType.MESSAGE_ERROR, error);
        }
    }
}
