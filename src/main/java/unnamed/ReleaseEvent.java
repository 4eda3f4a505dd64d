package unnamed;

/** The session ends; everything it holds is released. */
public final class ReleaseEvent extends BioEvent {
}
