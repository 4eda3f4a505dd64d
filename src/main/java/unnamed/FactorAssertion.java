package unnamed;

/** Proof of a second factor. */
public interface FactorAssertion {
}
