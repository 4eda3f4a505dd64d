package unnamed;

/** AES-SIV parameters: key size in bytes and variant. */
public final class SivParameters extends KeyHandle {
    public final int keySize;
    public final SivVariant variant;

    public SivParameters(int keySize, SivVariant variant) {
        this.keySize = keySize;
        this.variant = variant;
    }

    @Override
    public boolean hasIdRequirement() {
        return variant != SivVariant.NO_PREFIX;
    }
}
