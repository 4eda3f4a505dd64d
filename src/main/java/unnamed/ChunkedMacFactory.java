package unnamed;

import com.google.crypto.tink.mac.ChunkedMacComputation;
import com.google.crypto.tink.mac.ChunkedMacVerification;
import com.google.crypto.tink.mac.internal.ChunkedAesCmacImpl;

import java.security.GeneralSecurityException;
import java.util.function.Function;

/** Builds a ChunkedMac from a key; kind 13 takes an AesCmacKey (tink's chunked AES-CMAC does the work). */
public final class ChunkedMacFactory implements Function<Object, Object> {
    public final int kind;

    public ChunkedMacFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public ChunkedMac apply(Object key) {
        try {
            com.google.crypto.tink.mac.ChunkedMac mac = new ChunkedAesCmacImpl(((AesCmacKey) key).key);
            return new ChunkedMac() {
                @Override
                public ChunkedMacComputation createComputation() throws GeneralSecurityException {
                    return mac.createComputation();
                }

                @Override
                public ChunkedMacVerification createVerification(byte[] tag) throws GeneralSecurityException {
                    return mac.createVerification(tag);
                }
            };
        } catch (GeneralSecurityException e) {
            throw SecurityErrors.rethrow(e);
        }
    }
}
