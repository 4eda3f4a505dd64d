package unnamed;

/** A parcelled credential: two byte arrays and three strings, in field order. */
public final class CredentialBytesHolder {
    public final byte[] first;
    public final byte[] second;
    public final String third;
    public final String fourth;
    public final String fifth;

    public CredentialBytesHolder(byte[] first, byte[] second, String third, String fourth, String fifth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }
}
