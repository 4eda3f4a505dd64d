package unnamed;

/** XChaCha20-Poly1305 key parameters. */
public final class XChaCha20Poly1305Parameters extends KeyHandle {
}
