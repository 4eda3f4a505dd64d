package unnamed;

/** An AES-SIV key: parameters, key bytes and the key ID, if its variant needs one. */
public final class SivKey {
    public final SivParameters parameters;
    public final byte[] keyBytes;
    public final Integer idRequirement;

    public SivKey(SivParameters parameters, byte[] keyBytes, Integer idRequirement) {
        this.parameters = parameters;
        this.keyBytes = keyBytes;
        this.idRequirement = idRequirement;
    }
}
