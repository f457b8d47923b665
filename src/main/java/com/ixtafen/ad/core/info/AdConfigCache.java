/*
 * Caches one URL per ad type for live mode and one for test mode. Each URL is stamped with the
 * time it was stored and is returned only while it is younger than its cache time.
 */
package com.ixtafen.ad.core.info;

public class AdConfigCache {
    public String type;
    private static final long CACHE_TIME = 0;
    private static final long CACHE_TIME_TEST = 0;

    public String url;
    public long time = 0;
    public String urlTest;
    public long timeTest = 0;

    public AdConfigCache(String type) {
        this.type = type;
    }

    /**
     * Both cache times are 0, and elapsed time is never below 0 unless the clock moves back. So
     * this clears the stored URL for the chosen mode and returns null.
     */
    public String getUrl(boolean isTest) {
        if (isTest) {
            if (System.currentTimeMillis() - timeTest < CACHE_TIME_TEST) {
                return urlTest;
            } else {
                urlTest = null;
            }
        } else {
            if (System.currentTimeMillis() - time < CACHE_TIME) {
                return url;
            } else {
                url = null;
            }
        }
        return null;
    }

    /**
     * Stores the URL for the chosen mode together with the current time, which getUrl compares
     * against.
     */
    public void setUrl(boolean isTest, String url) {
        if (isTest) {
            this.urlTest = url;
            timeTest = System.currentTimeMillis();
        } else {
            this.url = url;
            time = System.currentTimeMillis();
        }
    }

}
