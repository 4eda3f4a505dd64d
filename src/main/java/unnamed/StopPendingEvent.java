package unnamed;

/** State: a stop of the session is pending. */
public final class StopPendingEvent extends BioEvent {
}
