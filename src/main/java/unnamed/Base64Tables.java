package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Base64Codec's tables: ENCODE is the standard alphabet; DECODE gives each byte its value 0..63,
 * -1 for whitespace (skipped), -2 for '=' and -3 for any other byte (refused).
 */
public final class Base64Tables {
    public static final byte[] ENCODE =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes(StandardCharsets.US_ASCII);
    public static final int[] DECODE = new int[256];

    static {
        Arrays.fill(DECODE, -3);
        for (int i = 0; i < ENCODE.length; i++) {
            DECODE[ENCODE[i]] = i;
        }
        for (char c : " \t\n\f\r".toCharArray()) {
            DECODE[c] = -1;
        }
        DECODE['='] = -2;
    }
}
