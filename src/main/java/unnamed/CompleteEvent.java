package unnamed;

/** Recording is complete; as a state, a finished recording that a new frame restarts. */
public final class CompleteEvent extends BioEvent {
}
