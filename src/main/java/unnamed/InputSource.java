package unnamed;

/** Wire-format bytes to parse a message from. */
public final class InputSource {
    public final byte[] bytes;

    public InputSource(byte[] bytes) {
        this.bytes = bytes;
    }
}
