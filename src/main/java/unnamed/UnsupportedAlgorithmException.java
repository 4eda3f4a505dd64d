package unnamed;

/** A COSE algorithm value that no known algorithm has. */
public final class UnsupportedAlgorithmException extends Exception {
    public UnsupportedAlgorithmException(int value) {
        super("Algorithm with COSE value " + value + " not supported");
    }
}
