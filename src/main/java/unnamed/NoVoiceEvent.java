package unnamed;

/** No clear voice was heard in the answer. */
public final class NoVoiceEvent extends BioEvent {
}
