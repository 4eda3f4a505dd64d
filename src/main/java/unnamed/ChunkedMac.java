package unnamed;

/** A MAC over data given in chunks (tink's mac.ChunkedMac: createComputation, createVerification). */
public interface ChunkedMac extends com.google.crypto.tink.mac.ChunkedMac {
}
