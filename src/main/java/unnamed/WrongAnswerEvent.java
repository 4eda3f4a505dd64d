package unnamed;

/** The spoken answer does not match the expected one. */
public final class WrongAnswerEvent extends BioEvent {
}
