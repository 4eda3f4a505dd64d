package unnamed;

/**
 * The session is set up: the recorder, the speech player and the microphone get ready. As a
 * state: recording has not started yet.
 */
public final class ReadyEvent extends BioEvent {
}
