package unnamed;

/** XChaCha20: 24-byte nonce; ChaCha20 under the HChaCha20 subkey of the first 16 nonce bytes. */
public final class XChaCha20 extends StreamCipher {
    public XChaCha20(byte[] key, int initialCounter) {
        super(key, initialCounter, 1);
    }

    @Override
    public int[] createInitialState(int[] nonce, int counter) {
        return ChaCha.initialState(ChaCha.hChaCha20((int[]) key, nonce), counter, 0, nonce[4], nonce[5]);
    }

    @Override
    public int[] createInitialStateForward(int[] nonce, int counter) {
        return createInitialState(nonce, counter);
    }

    @Override
    public int getNonceLength() {
        return 24;
    }

    @Override
    public int getNonceSize() {
        return 24;
    }
}
