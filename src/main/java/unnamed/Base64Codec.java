/*
 * Converts between Base64 text and bytes with two static methods that share only the lookup tables
 * in Base64Tables. decode turns the string into UTF-8 bytes and takes whole four-character groups
 * in a fast loop whenever it sits at a group boundary. Otherwise it feeds one character at a time
 * through a six-state machine that handles skipped characters, padding and short tails, then trims
 * the output to the bytes written. encode writes four characters per three input bytes and ends a
 * one- or two-byte tail with '=' padding.
 */
package unnamed;

import java.nio.charset.Charset;

public abstract class Base64Codec {
    public static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Decodes through Base64Tables.DECODE. Entries of -1 are skipped in every state, and -2 closes
     * a group early. Any other negative entry returns null after Preconditions.fail.
     */
    public static byte[] decode(String base64str) {
        byte[] baSrc = base64str.getBytes(UTF8);
        final int i64Len = baSrc.length;

        // Three output bytes per four input characters, rounded down, so 10 characters give 7
        // bytes; padding and skipped characters only lower the real count, so the array is trimmed
        // at the end.
        byte[] baDst = new byte[i64Len * 3 / 4];
        int sPos = 0;
        int dPos = 0;
        // States 0 to 3 count the characters held in the current group; 4 means one '=' came after
        // two characters, and 5 means padding has closed the group.
        int nState = 0;

        int dwCurr = 0;
        int val;

        final int[] decodeTable = Base64Tables.DECODE;

        while (sPos < i64Len) {
            if (nState == 0) {
                // whole quads without padding or skipped characters are decoded at once
                while (sPos + 4 <= i64Len
                        && (dwCurr = decodeTable[(baSrc[sPos] & 0xff)]
                        << 18 | decodeTable[(baSrc[(sPos + 1)] & 0xff)]
                        << 12 | decodeTable[(baSrc[(sPos + 2)] & 0xff)]
                        << 6 | decodeTable[(baSrc[(sPos + 3)] & 0xff)]) >= 0) {
                    // Four entries such as 19, 22, 5 and 46 combine to 0x4D616E and are written
                    // big-endian as 0x4D, 0x61, 0x6E; a negative entry anywhere sets the sign bit
                    // of the OR, which ends the loop.
                    baDst[(dPos + 2)] = (byte) dwCurr;
                    baDst[(dPos + 1)] = (byte) (dwCurr >> 8);
                    baDst[dPos] = (byte) (dwCurr >> 16);
                    dPos += 3;
                    sPos += 4;
                }
                // Keeps the single-character read below from indexing past the end once the fast
                // loop has consumed everything.
                if (sPos >= i64Len) {
                    break;
                }
            }

            val = decodeTable[(baSrc[sPos] & 0xFF)];
            sPos++;
            switch (nState) {
                case 0:
                    if (val >= 0) {
                        dwCurr = val;
                        nState = 1;
                    } else if (val != -1) {
                        Preconditions.fail("bad base-64");
                        return null;
                    }
                    break;
                case 1:
                    if (val >= 0) {
                        dwCurr = ((dwCurr << 6) | val);
                        nState = 2;
                    } else if (val != -1) {
                        Preconditions.fail("bad base-64");
                        return null;
                    }
                    break;
                case 2:
                    if (val >= 0) {
                        dwCurr = ((dwCurr << 6) | val);
                        nState = 3;
                    } else if (val == -2) {
                        // With 12 bits held, the first '=' yields one byte from the top 8 bits;
                        // entries 19 and 22 give 1238, and 1238 >> 4 is 0x4D.
                        baDst[(dPos++)] = (byte) (dwCurr >> 4);
                        nState = 4;
                    } else if (val != -1) {
                        Preconditions.fail("bad base-64");
                        return null;
                    }
                    break;
                case 3:
                    if (val >= 0) {
                        dwCurr = ((dwCurr << 6) | val);
                        baDst[(dPos + 2)] = (byte) dwCurr;
                        baDst[(dPos + 1)] = (byte) (dwCurr >> 8);
                        baDst[dPos] = (byte) (dwCurr >> 16);
                        dPos += 3;
                        nState = 0;
                    } else if (val == -2) {
                        // With 18 bits held, the '=' yields two bytes and drops the low 2 bits;
                        // each byte cast keeps only the low 8 bits of its shift.
                        baDst[(dPos + 1)] = (byte) (dwCurr >> 2);
                        baDst[dPos] = (byte) (dwCurr >> 10);
                        dPos += 2;
                        nState = 5;
                    } else if (val != -1) {
                        Preconditions.fail("bad base-64");
                        return null;
                    }
                    break;
                case 4:
                    if (val == -2) {
                        nState += 1;
                    } else if (val != -1) {
                        Preconditions.fail("bad base-64");
                        return null;
                    }
                    break;
                case 5:
                    if (val != -1) {
                        Preconditions.fail("bad base-64");
                        return null;
                    }
                    break;
            }
        }

        // At the end of input, a lone character (state 1) or a single '=' where two are needed
        // (state 4) fails, while an unpadded two- or three-character tail is flushed as if padded;
        // states 0 and 5 have nothing pending.
        switch (nState) {
            case 1:
            case 4:
                Preconditions.fail("bad base-64");
                return null;
            case 2:
                baDst[(dPos++)] = (byte) (dwCurr >> 4);
                break;
            case 3:
                baDst[(dPos++)] = (byte) (dwCurr >> 10);
                baDst[(dPos++)] = (byte) (dwCurr >> 2);
                break;
        }

        if (dPos == baDst.length) {
            return baDst;
        }

        byte[] baTemp = new byte[dPos];
        System.arraycopy(baDst, 0, baTemp, 0, dPos);
        return baTemp;
    }

    public static byte[] encode(byte[] binaryData) {
        final byte[] encodeTable = Base64Tables.ENCODE;
        // Four characters per three bytes plus one full group for a 1- or 2-byte tail, so 5 bytes
        // give 8 characters.
        final int i64Len = binaryData.length / 3 * 4 + (binaryData.length % 3 > 0 ? 4 : 0);

        final byte[] baDst = new byte[i64Len];
        int dwCurr;
        // starts below zero, so no line break is written
        int iLineCnt = -1;
        int sPos = 0;
        int dPos = 0;
        int dwLineCnt = 76 / 4;

        while (sPos + 3 <= binaryData.length) {
            dwCurr = (binaryData[(sPos++)] & 0xFF) << 16;
            dwCurr |= (binaryData[(sPos++)] & 0xFF) << 8;
            dwCurr |= (binaryData[(sPos++)] & 0xFF);

            baDst[(dPos++)] = encodeTable[(dwCurr >> 18 & 0x3F)];
            baDst[(dPos++)] = encodeTable[(dwCurr >> 12 & 0x3F)];
            baDst[(dPos++)] = encodeTable[(dwCurr >> 6 & 0x3F)];
            baDst[(dPos++)] = encodeTable[(dwCurr & 0x3F)];

            if (--iLineCnt == 0) {
                iLineCnt = dwLineCnt;
                baDst[(dPos++)] = '\n';
            }
        }

        if (sPos == binaryData.length - 1) // 1 byte padding
        {
            // One tail byte shifted left by 4 gives 12 bits for two characters; 0x4D becomes
            // 0x4D0, which splits into 19 and 16.
            dwCurr = (binaryData[sPos] & 0xFF) << 4;
            baDst[(dPos++)] = encodeTable[(dwCurr >> 6 & 0x3F)];
            baDst[(dPos++)] = encodeTable[(dwCurr & 0x3F)];
            baDst[(dPos++)] = '=';
            baDst[(dPos++)] = '=';
        } else if (sPos == binaryData.length - 2) // 2 bytes padding
        {
            dwCurr = (binaryData[sPos++] & 0xFF) << 10;
            dwCurr |= (binaryData[sPos] & 0xFF) << 2;
            baDst[(dPos++)] = encodeTable[(dwCurr >> 12 & 0x3F)];
            baDst[(dPos++)] = encodeTable[(dwCurr >> 6 & 0x3F)];
            baDst[(dPos++)] = encodeTable[(dwCurr & 0x3F)];
            baDst[(dPos++)] = '=';
        }

        return baDst;
    }
}
