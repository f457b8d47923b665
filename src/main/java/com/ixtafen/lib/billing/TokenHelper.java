package com.ixtafen.lib.billing;

import com.ixtafen.lib.config.utils.Md5Util;

/**
 * Keys for purchase tokens in the billing prefs: a token's MD5, so tokens are not stored as they are.
 */
class TokenHelper {
    /**
     * The same token always gives the same key, so a stored token can be found again but not read
     * back.
     */
    static String toKey(String purchaseToken) {
        return Md5Util.toMd5(purchaseToken);
    }
}
