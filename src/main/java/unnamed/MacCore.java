package unnamed;

/** A pseudo-random function whose output is cut to the asked length. */
public interface MacCore {
    byte[] computeTruncated(int length, byte[] data);
}
