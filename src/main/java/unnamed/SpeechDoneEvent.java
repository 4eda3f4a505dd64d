package unnamed;

/** The spoken prompt has been played; the answer is awaited. */
public final class SpeechDoneEvent extends BioEvent {
}
