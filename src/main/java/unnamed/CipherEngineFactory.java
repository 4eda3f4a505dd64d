package unnamed;

import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

/** Gives the engine for an algorithm name. */
public interface CipherEngineFactory {
    Object resolve(String algorithm) throws NoSuchAlgorithmException, NoSuchPaddingException;
}
