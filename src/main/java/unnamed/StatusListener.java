package unnamed;

/** Listener of a guide-animation chain; the animation manager casts it back to its CountdownFlow. */
public interface StatusListener {
}
