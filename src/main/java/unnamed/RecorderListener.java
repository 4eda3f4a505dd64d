package unnamed;

/** Listener for a video recorder's state. */
public interface RecorderListener {
}
