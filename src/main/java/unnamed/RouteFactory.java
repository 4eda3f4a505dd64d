package unnamed;

/**
 * Makes the AudioRecorder for a RecordConfig.
 */
public interface RouteFactory extends Callback {
}
