package unnamed;

/** An XChaCha20-Poly1305 key. */
public final class XChaCha20Poly1305Key {
}
