package unnamed;

/** The audio focus came back: the interruption ended. */
public final class InterruptionEnded implements EnvironmentEvent {
    public static final InterruptionEnded INSTANCE = new InterruptionEnded();

    private InterruptionEnded() {
    }
}
