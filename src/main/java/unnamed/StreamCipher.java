/*
 * Base for ChaCha-style stream ciphers that XOR input with 64-byte keystream blocks, also used as
 * a labelled identifier. The byte-key constructor requires a 32-byte key and stores it with a
 * starting counter; subclasses supply the initial state and nonce size. crypt and cryptChecked
 * split input into blocks numbered from that counter, build each block from the subclass state
 * plus its shuffled copy, and XOR it into the output. The string constructor sets variant 2, whose
 * toString prints label and counter; its hook methods throw UnsupportedOperationException unless
 * overridden.
 */
package unnamed;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;

public abstract class StreamCipher {
    public final int variant;
    public final Serializable key;
    public final int counter;

    // The ciphers (ChaCha20, XChaCha20) give these; an identifier such as HkdfHashType has no keystream.
    public int[] createInitialState(int[] nonce, int counter) { throw new UnsupportedOperationException(toString()); }

    public int[] createInitialStateForward(int[] nonce, int counter) { throw new UnsupportedOperationException(toString()); }

    public int getNonceLength() { throw new UnsupportedOperationException(toString()); }

    public int getNonceSize() { throw new UnsupportedOperationException(toString()); }

    public StreamCipher(byte[] keyBytes, int initialCounter, int variant) {
        try {
            this.variant = variant;
            int[] keyWords;
            switch (variant) {
                case 1: {
                    // Any key length but 32 raises InvalidKeyException, which the catch passes on
                    // through sneakyThrow without wrapping.
                    if (keyBytes.length != 32) {
                        throw new InvalidKeyException("The key length in bytes must be 32.");
                    }
                    keyWords = ChaCha.toIntArray(keyBytes);
                    this.key = keyWords;
                    this.counter = initialCounter;
                    break;
                }
                default: {
                    if (keyBytes.length != 32) {
                        throw new InvalidKeyException("The key length in bytes must be 32.");
                    }
                    keyWords = ChaCha.toIntArray(keyBytes);
                    this.key = keyWords;
                    this.counter = initialCounter;
                    break;
                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public StreamCipher(String key, int counter) {
        this.variant = 2;
        this.key = key;
        this.counter = counter;
    }

    public ByteBuffer generateBlock(int blockCounter, byte[] nonce) {
        int[] state = createInitialStateForward(ChaCha.toIntArray(nonce), blockCounter);
        // Rounds run on a copy so the original words can be added back one by one, the ChaCha
        // feed-forward; the first 16 words are then written little-endian into a 64-byte block.
        int[] shuffled = state.clone();
        ChaCha.shuffleState(shuffled);
        for (int index = 0; index < state.length; index++) {
            state[index] = state[index] + shuffled[index];
        }
        ByteBuffer block = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN);
        block.asIntBuffer().put(state, 0, 16);
        return block;
    }

    public void crypt(byte[] nonce, ByteBuffer output, ByteBuffer input) {
        try {
            int length;
            // The expected size comes from the subclass; a mismatch throws
            // GeneralSecurityException, rethrown unchecked.
            if (nonce.length != getNonceSize()) {
                throw new GeneralSecurityException("The nonce length (in bytes) must be " + getNonceSize());
            }
            int remaining = input.remaining();
            // Blocks = remaining / 64 + 1, the last taking remaining % 64 bytes: 150 bytes give
            // 64, 64 and 22; 128 bytes give 64, 64 and a final zero-length block.
            int lastBlock = remaining / 64;
            int blockCount = lastBlock + 1;
            for (int block = 0; block < blockCount; block++) {
                // Block i uses counter + i with int addition, which wraps past Integer.MAX_VALUE.
                ByteBuffer keystream = generateBlock(this.counter + block, nonce);
                if (block == lastBlock) {
                    length = remaining % 64;
                } else {
                    length = 64;
                }
                BlockXorUtils.xorBlock(output, input, keystream, length);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Same feed-forward and little-endian layout as generateBlock, but built from
     * createInitialState; cryptChecked uses this one.
     */
    public ByteBuffer generateBlockAlt(int blockCounter, byte[] nonce) {
        int[] state = createInitialState(ChaCha.toIntArray(nonce), blockCounter);
        int[] shuffled = state.clone();
        ChaCha.shuffleState(shuffled);
        for (int index = 0; index < state.length; index++) {
            state[index] = state[index] + shuffled[index];
        }
        ByteBuffer block = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN);
        block.asIntBuffer().put(state, 0, 16);
        return block;
    }

    /**
     * Checked counterpart of crypt: validates against getNonceLength, draws blocks from
     * generateBlockAlt and declares GeneralSecurityException rather than routing through
     * sneakyThrow; blocks are sized as in crypt.
     */
    public void cryptChecked(byte[] nonce, ByteBuffer output, ByteBuffer input) throws GeneralSecurityException {
        int length;
        if (nonce.length != getNonceLength()) {
            throw new GeneralSecurityException(StringOps.appendInt(getNonceLength(), "The nonce length (in bytes) must be "));
        }
        int remaining = input.remaining();
        int lastBlock = remaining / 64;
        int blockCount = lastBlock + 1;
        for (int block = 0; block < blockCount; block++) {
            ByteBuffer keystream = generateBlockAlt(this.counter + block, nonce);
            if (block == lastBlock) {
                length = remaining % 64;
            } else {
                length = 64;
            }
            BlockXorUtils.xorBlock(output, input, keystream, length);
        }
    }

    @Override
    public String toString() {
        switch (variant) {
            case 2:
                // Label and counter as four hex digits, so key H with counter 26 prints H(0x001a).
                return String.format("%s(0x%04x)", key, counter);
            default:
                return super.toString();
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original checked exception reaches the caller; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
