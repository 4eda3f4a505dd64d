package unnamed;

import com.google.crypto.tink.mac.ChunkedMac;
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
            return new ChunkedAesCmacImpl(((AesCmacKey) key).key);
        } catch (GeneralSecurityException e) {
            throw SecurityErrors.rethrow(e);
        }
    }
}
