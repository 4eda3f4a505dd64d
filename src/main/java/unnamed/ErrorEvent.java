package unnamed;

/** A part of the session reported an error. */
public final class ErrorEvent extends BioEvent {
}
