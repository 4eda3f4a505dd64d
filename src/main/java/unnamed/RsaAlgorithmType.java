package unnamed;

/** The RSA COSE algorithms; LEGACY_RS1 is an old value for RS1. */
public enum RsaAlgorithmType implements AlgorithmCode {
    RS256(-257), RS384(-258), RS512(-259), LEGACY_RS1(-262), RS1(-65535);

    private final int value;

    RsaAlgorithmType(int value) {
        this.value = value;
    }

    @Override
    public int getAlgoValue() {
        return value;
    }
}
