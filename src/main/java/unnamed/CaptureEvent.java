package unnamed;

/** What a capture engine reports: data or a status. */
public interface CaptureEvent {
}
