package unnamed;

/**
 * The screen playback recorder of a willing-verify session: it records while the session records
 * (start, stop, release). Capturing the screen needs a MediaProjection that the user grants, and
 * nothing here asks for one, so it keeps the recording state that RecorderStopCallback checks when a
 * projection ends early; listener's owner (the VideoRecordingController) then hears of the error.
 */
public final class PlaybackRecorder {
    public boolean recording;
    public KeyRecord listener;

    public synchronized void start() {
        recording = true;
    }

    public synchronized void stop() {
        recording = false;
    }

    public synchronized void release() {
        recording = false;
    }
}
