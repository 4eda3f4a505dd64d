package unnamed;

/** The engine's recording failed with error. */
public final class CaptureStatusEvent implements CaptureEvent {
    public final Exception error;

    public CaptureStatusEvent(Exception error) {
        this.error = error;
    }
}
