/*
 * Converts between bytes and standard Base64 text, using a 256-entry reverse table built once in
 * the static block. Encoding turns each group of 3 bytes into 4 characters and pads a short last
 * group with '='. Decoding skips every character that has no table entry, including padding,
 * whitespace and codes above 255, and sizes its output from the count of valid characters.
 */
package com.ew.sdk.data.utils;

/**
 * Base64 encode/decode methods.
 */
public class Base64Kit {

    private static char[] alphabet;
    /**
     * Maps each character code 0–255 to its 6-bit value, or to -1 for characters that are skipped.
     */
    private static byte[] decodeTable;

    static {
        alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=".toCharArray();
        decodeTable = new byte[256];
        for (int i = 0; i < 256; i++) {
            decodeTable[i] = -1;
        }
        for (int i = 'A'; i <= 'Z'; i++) {
            decodeTable[i] = (byte) (i - 'A');
        }
        for (int i = 'a'; i <= 'z'; i++) {
            decodeTable[i] = (byte) (i + 26 - 'a');
        }
        for (int i = '0'; i <= '9'; i++) {
            decodeTable[i] = (byte) (i + 52 - '0');
        }
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;
    }

    /**
     * Decode Base64 data to byte array.
     */
    public static byte[] decode(char[] s) {
        int len = s.length;
        for (int i = 0; i < s.length; i++) {
            if ((s[i] > 255) || (decodeTable[s[i]] < 0)) {
                len--;
            }

        }
        // Each full group of 4 valid characters gives 3 bytes; a remainder of 3 adds 2 bytes and a
        // remainder of 2 adds 1. For example "TWE=" has 3 valid characters, giving 0 + 2 = 2
        // bytes.
        int len2 = len / 4 * 3;
        if (len % 4 == 3) {
            len2 += 2;
        }
        if (len % 4 == 2) {
            len2++;
        }
        byte[] out = new byte[len2];
        int shift = 0;
        int accum = 0;
        int index = 0;
        for (int ix = 0; ix < s.length; ix++) {
            int value = s[ix] > 255 ? -1 : decodeTable[s[ix]];
            if (value >= 0) {
                // Bits are gathered 6 at a time and a byte is taken out whenever 8 are available;
                // leftover bits that do not fill a byte are dropped.
                accum <<= 6;
                shift += 6;
                accum |= value;
                if (shift >= 8) {
                    shift -= 8;
                    out[index++] = (byte) ((accum >> shift) & 0xff);
                }
            }
        }
        // Cross-checks the sizing rule above against the number of bytes actually written.
        if (index != out.length) {
            throw new Error("Miscalculated data length (wrote " + index + " instead of " + out.length + ")");
        }
        return out;
    }

    /**
     * Encode byte array to Base64 data
     */
    public static char[] encode(byte[] in) {
        int iLen = in.length;
        // Rounds up to whole groups; for example 4 input bytes give (6 / 3) * 4 = 8 characters.
        int oLen = ((iLen + 2) / 3) * 4;
        char[] out = new char  [oLen];
        int ip = 0;
        int op = 0;
        while (ip < iLen) {
            int i0 = in[ip++] & 0xff;
            boolean hasSecond = ip < iLen;
            int i1 = hasSecond ? in[ip++] & 0xff : 0;
            boolean hasThird = ip < iLen;
            int i2 = hasThird ? in[ip++] & 0xff : 0;
            int o0 = i0 >>> 2;
            int o1 = ((i0 & 3) << 4) | (i1 >>> 4);
            int o2 = ((i1 & 0xf) << 2) | (i2 >>> 6);
            int o3 = i2 & 0x3f;
            out[op++] = alphabet[o0];
            out[op++] = alphabet[o1];
            // A missing second or third input byte turns its output position into '='; one
            // trailing byte therefore ends in "==".
            out[op] = hasSecond ? alphabet[o2] : '=';
            op++;
            out[op] = hasThird ? alphabet[o3] : '=';
            op++;
        }
        return out;
    }

}
