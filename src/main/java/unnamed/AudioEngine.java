package unnamed;

/**
 * Something that can start playing.
 */
public interface AudioEngine {
    void start();
}
