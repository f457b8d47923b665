package com.ew.sdk.data.utils;

import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.Constant;

/** The user's privacy choice as the logs must respect it. */
public class GDPR {
    /** True when the user answered the policy and declined it. */
    public static boolean disagreePolicy() {
        // Returns false while the cache is not ready or before the user confirmed.
        return AppStart.cache != null && AppStart.cache.getBoolean(Constant.CONFIRM_GDPR)
                && !AppStart.cache.getBoolean(Constant.AGREE_POLICY);
    }
}
