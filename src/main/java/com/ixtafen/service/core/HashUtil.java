/*
 * Computes MD5 digests of strings as lowercase hexadecimal text.
 */
package com.ixtafen.service.core;

import androidx.annotation.Nullable;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/*package*/ class HashUtil {
    /**
     * Formats the low 8 bits of in as two lowercase hex digits, e.g. 10 gives "0a" and -1 gives
     * "ff".
     */
    public static String toHexByte(int in) {
        String s = Integer.toHexString(in & 0xFF);
        if (s.length() < 2) {
            s = "0" + s;
        }
        return s;
    }

    /**
     * Hashes the UTF-8 bytes and returns 32 hex characters, or null for a null or empty string.
     */
    @Nullable
    public static String md5(@Nullable String string) {
        byte[] hash;
        try {
            if (string == null || string.isEmpty()) {
                return null;
            }
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(string.getBytes(StandardCharsets.UTF_8));
            hash = digest.digest();
            StringBuilder hex = new StringBuilder();
            for (byte aHash : hash) {
                int i = aHash;
                // Maps a signed byte into 0..255, e.g. -16 becomes 240, written as "f0".
                if (i < 0) {
                    i = 256 + i;
                }
                // toHexByte already pads to two digits
                hex.append(toHexByte(i));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

}
