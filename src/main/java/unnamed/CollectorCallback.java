package unnamed;

/**
 * A collector the collection session drives: started with the session, told when the session
 * has finished. Collectors with nothing to do at the end keep the default.
 */
public interface CollectorCallback {
    void startCollection(FaceCollectTask session);

    default void notifyFinished(FaceCollectTask session) {
    }
}
