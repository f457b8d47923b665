/*
 * Hashes bytes or strings with MessageDigest and returns the digest as lowercase hexadecimal, or
 * "" when the algorithm is unavailable.
 */
package com.common.utils;

import java.security.MessageDigest;

/** Hex digests. */
public class EncryptUtils {

    private static String digest(String algorithm, byte[] data) {
        try {
            byte[] hash = MessageDigest.getInstance(algorithm).digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                // Masking with 0xff maps a negative byte into 0 to 255, and %02x pads to two
                // digits, so -1 becomes "ff" and 5 becomes "05".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            DLog.e(e);
            return "";
        }
    }

    public static String encryptMD5(byte[] data) {
        return digest("MD5", data);
    }

    public static String encryptMD5(String data) {
        // getBytes uses the platform default charset, which on Android is UTF-8.
        return encryptMD5(data.getBytes());
    }

    public static String encryptToSHA(String data) {
        return digest("SHA-1", data.getBytes());
    }
}
