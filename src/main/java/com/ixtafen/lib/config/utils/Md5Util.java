/*
 * Builds a hex string from the MD5 digest of a string's UTF-8 bytes. It returns null for null or
 * empty input, or when MD5 is unavailable.
 */
package com.ixtafen.lib.config.utils;

import androidx.annotation.Nullable;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    public static String intToHex(int n) {
        // Masking keeps only the low byte and a single digit gets a leading zero, so 10 gives "0a"
        // and -1 gives "ff".
        String a = Integer.toHexString(n & 0xff);
        if (a.length() < 2) {
            a = "0" + a;
        }
        return a;
    }

    @Nullable
    public static String toMd5(@Nullable String str) {
        try {
            if (str == null || str.isEmpty()) return null;
            // 生成一个MD5加密计算摘要
            MessageDigest md = MessageDigest.getInstance("MD5");
            //计算md5函数
            md.update(str.getBytes(StandardCharsets.UTF_8));
            byte[] bytes = md.digest();
            StringBuilder builder = new StringBuilder();
            for (int b : bytes) {
                // Java bytes are signed; adding 256 turns -1 into 255 and -128 into 128.
                if (b < 0) b += 256;
                if (b < 16) builder.append("0");
                builder.append(intToHex(b));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }
}
