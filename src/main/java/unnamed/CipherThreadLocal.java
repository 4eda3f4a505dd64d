/*
 * Keeps one AES/CTR/NoPadding Cipher per thread, created on that thread's first get, since a
 * Cipher object carries per-operation state.
 */
package unnamed;

import com.google.crypto.tink.subtle.EngineFactory;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

/** One Cipher per thread; kind 14 gives AES/CTR/NoPadding. */
public final class CipherThreadLocal extends ThreadLocal<Cipher> {
    public final int kind;

    public CipherThreadLocal(int kind) {
        this.kind = kind;
    }

    @Override
    protected Cipher initialValue() {
        try {
            return EngineFactory.CIPHER.getInstance("AES/CTR/NoPadding");
        } catch (GeneralSecurityException e) {
            // initialValue cannot throw checked exceptions, so a failed lookup becomes an
            // unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
