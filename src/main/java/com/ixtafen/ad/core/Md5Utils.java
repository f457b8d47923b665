/*
 * Computes the MD5 digest of a string's UTF-8 bytes as lowercase hex, 32 characters for the
 * 16-byte digest.
 */
package com.ixtafen.ad.core;

import androidx.annotation.Nullable;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class Md5Utils {

    /**
     * Masks the value to its low 8 bits and left-pads it to two digits. For example, 10 gives "0a"
     * and -1 gives "ff".
     */
    public static String toHex2(int ib) {
        String s = Integer.toHexString(ib & 0xFF);
        if (s.length() < 2) {
            s = "0" + s;
        }
        return s;
    }

    @Nullable
    public static String md5(@Nullable String string) {
        try {
            // Null and empty input return null instead of a digest.
            if (string == null || string.isEmpty()) return null;
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(string.getBytes(StandardCharsets.UTF_8));
            byte[] b = digest.digest();
            StringBuilder ret = new StringBuilder();
            for (byte value : b) {
                int ib = value;
                // Maps -128..-1 to 128..255. The mask in toHex2 would produce the same digits
                // without this step.
                if (ib < 0) {
                    ib += 256;
                }
                // toHex2 already pads to two digits
                ret.append(toHex2(ib));
            }
            return ret.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }
}
