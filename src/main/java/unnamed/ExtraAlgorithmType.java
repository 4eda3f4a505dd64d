package unnamed;

/** The other COSE algorithms: ECDSA, EdDSA and RSASSA-PSS. */
public enum ExtraAlgorithmType implements AlgorithmCode {
    ES256(-7), EDDSA(-8), ES384(-35), ES512(-36), PS256(-37), PS384(-38), PS512(-39);

    private final int value;

    ExtraAlgorithmType(int value) {
        this.value = value;
    }

    @Override
    public int getAlgoValue() {
        return value;
    }
}
