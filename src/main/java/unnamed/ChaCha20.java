/*
 * Lays out the ChaCha state for a 12-byte nonce: the counter goes in word 12 and nonce words 0 to
 * 2 in words 13 to 15. The forward state is the same.
 */
package unnamed;

/** The ChaCha20 stream cipher of RFC 8439: 32-byte key, 12-byte nonce, 32-bit block counter. */
public final class ChaCha20 extends StreamCipher {
    public ChaCha20(byte[] key, int initialCounter) {
        super(key, initialCounter, 0);
    }

    @Override
    public int[] createInitialState(int[] nonce, int counter) {
        return ChaCha.initialState((int[]) key, counter, nonce[0], nonce[1], nonce[2]);
    }

    @Override
    public int[] createInitialStateForward(int[] nonce, int counter) {
        return createInitialState(nonce, counter);
    }

    @Override
    public int getNonceLength() {
        // Both length getters give 12 bytes, three nonce words.
        return 12;
    }

    @Override
    public int getNonceSize() {
        return 12;
    }
}
