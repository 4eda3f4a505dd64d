package unnamed;

/** A COSE algorithm and its registered value. */
public interface AlgorithmCode {
    int getAlgoValue();
}
