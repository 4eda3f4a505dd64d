/*
 * A second-factor assertion backed by a PhoneCredential's session info and code.
 */
package unnamed;

/** A phone second factor. */
public final class PhoneAssertionImpl implements FactorAssertion {
    public final PhoneCredential info;

    public PhoneAssertionImpl(PhoneCredential info) {
        this.info = info;
    }
}
