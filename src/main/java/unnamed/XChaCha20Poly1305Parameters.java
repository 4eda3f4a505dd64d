package unnamed;

/** XChaCha20-Poly1305 key parameters. */
public final class k43 extends KeyHandle {
}
