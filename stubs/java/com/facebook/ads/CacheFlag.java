// Stand-in for the Facebook Audience Network SDK 5.10 (ad service, not rebuilt): what an interstitial caches.
package com.facebook.ads;

import java.util.EnumSet;

public enum CacheFlag {
    NONE, ICON, IMAGE, VIDEO;

    public static final EnumSet<CacheFlag> ALL = EnumSet.allOf(CacheFlag.class);
}
