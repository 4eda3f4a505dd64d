package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.nio.charset.StandardCharsets;

/** The ChaCha core of RFC 8439: little-endian words, the initial state and the 20 rounds. */
public final class ChaCha {
    static final int[] SIGMA = toIntArray("expand 32-byte k".getBytes(StandardCharsets.US_ASCII));

    public static int[] toIntArray(byte[] input) {
        IntBuffer words = ByteBuffer.wrap(input).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer();
        int[] result = new int[words.remaining()];
        words.get(result);
        return result;
    }

    /** The 16-word state: the constants, the 8 key words, then the given words (counter and nonce). */
    static int[] initialState(int[] key, int... rest) {
        int[] state = new int[16];
        System.arraycopy(SIGMA, 0, state, 0, 4);
        System.arraycopy(key, 0, state, 4, 8);
        System.arraycopy(rest, 0, state, 12, 4);
        return state;
    }

    /** HChaCha20: a subkey from the key and the first 4 nonce words. */
    static int[] hChaCha20(int[] key, int[] nonce) {
        int[] x = initialState(key, nonce[0], nonce[1], nonce[2], nonce[3]);
        shuffleState(x);
        return new int[] {x[0], x[1], x[2], x[3], x[12], x[13], x[14], x[15]};
    }

    /** The 20 rounds (10 column and diagonal double rounds), in place. */
    public static void shuffleState(int[] x) {
        for (int i = 0; i < 10; i++) {
            quarterRound(x, 0, 4, 8, 12);
            quarterRound(x, 1, 5, 9, 13);
            quarterRound(x, 2, 6, 10, 14);
            quarterRound(x, 3, 7, 11, 15);
            quarterRound(x, 0, 5, 10, 15);
            quarterRound(x, 1, 6, 11, 12);
            quarterRound(x, 2, 7, 8, 13);
            quarterRound(x, 3, 4, 9, 14);
        }
    }

    static void quarterRound(int[] x, int a, int b, int c, int d) {
        x[a] += x[b];
        x[d] = Integer.rotateLeft(x[d] ^ x[a], 16);
        x[c] += x[d];
        x[b] = Integer.rotateLeft(x[b] ^ x[c], 12);
        x[a] += x[b];
        x[d] = Integer.rotateLeft(x[d] ^ x[a], 8);
        x[c] += x[d];
        x[b] = Integer.rotateLeft(x[b] ^ x[c], 7);
    }
}
