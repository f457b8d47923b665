/*
 * Runnable that logs the captured type and tag when debug logging is on, then asks the captured
 * AdManager to cache an ad of that type.
 */
package com.ew.sdk.nads;

import com.common.utils.DLog;

class AdManager$5 implements Runnable {
    final AdManager manager;
    final String type;
    final String tag;

    AdManager$5(final AdManager manager, final String type, final String tag) {
        super();
        this.manager = manager;
        this.type = type;
        this.tag = tag;
    }

    @Override
    public void run() {
        // Any exception from logging or cacheAd is logged here instead of reaching the thread that
        // runs this task.
        try {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdManager_[cache]_BaseAgent.HANDLER_type: " + this.type + "_tag: " + this.tag);
            }
            this.manager.cacheAd(this.type);
        } catch (Exception ex) {
            DLog.e(ex);
        }
    }
}
