package unnamed;

/** Message codes of a BioSession state machine. */
public final class BioMessageType {
    public static final int MESSAGE_ERROR = 1;
    public static final int MESSAGE_STOP = 2;

    private BioMessageType() {
    }
}
