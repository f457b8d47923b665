/*
 * Runnable that removes the banner through the BannerManager singleton and then passes the
 * captured AdManager and "banner" to AdManager.access$7100.
 */
package com.ew.sdk.nads;

import com.ew.sdk.nads.manager.BannerManager;

class AdManager$8 implements Runnable {
    final AdManager manager;

    AdManager$8(final AdManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void run() {
        BannerManager.getInstance().removeBanner();
        AdManager.access$7100(this.manager, "banner");
    }
}
