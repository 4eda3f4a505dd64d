package unnamed;

/** The first camera frame of a (re)started recording. */
public final class FrameEvent extends BioEvent {
}
