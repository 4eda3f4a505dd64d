package unnamed;

/** Another app took the audio focus: an interruption began. */
public final class InterruptionBegan implements EnvironmentEvent {
    public static final InterruptionBegan INSTANCE = new InterruptionBegan();

    private InterruptionBegan() {
    }
}
