package unnamed;

/** The spoken prompt is to be played. */
public final class SpeechEvent extends BioEvent {
}
