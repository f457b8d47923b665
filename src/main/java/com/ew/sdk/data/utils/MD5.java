package com.ew.sdk.data.utils;

import com.common.utils.EncryptUtils;

/** Lower-case hex MD5 of a string's bytes. */
public class MD5 {
    public static String md5(String value) {
        // A null value is hashed as zero bytes. getBytes uses the default charset, which is UTF-8
        // on Android.
        return EncryptUtils.encryptMD5(value == null ? new byte[0] : value.getBytes());
    }
}
