/*
 * Runnable that, when run, has the BannerManager singleton show a banner in the captured activity
 * at the captured position.
 */
package com.ew.sdk.nads;

import android.app.Activity;

import com.ew.sdk.nads.manager.BannerManager;

class AdManager$6 implements Runnable {
    final AdManager manager;
    final Activity activity;
    final int position;

    AdManager$6(final AdManager manager, final Activity activity, final int position) {
        super();
        this.manager = manager;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        // There is no try/catch, so an exception from showBanner reaches whatever thread runs this
        // task.
        BannerManager.getInstance().showBanner(this.activity, this.position);
    }
}
