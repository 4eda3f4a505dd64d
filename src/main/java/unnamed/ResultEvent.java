package unnamed;

/** The spoken answer has been recognised. */
public final class ResultEvent extends BioEvent {
}
