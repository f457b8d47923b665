/*
 * Runnable that has the BannerManager singleton show a banner in the captured activity at the
 * captured position, passing the captured ratio through as the third argument.
 */
package com.ew.sdk.nads;

import android.app.Activity;

import com.ew.sdk.nads.manager.BannerManager;

class AdManager$7 implements Runnable {
    final AdManager manager;
    final Activity activity;
    final int position;
    final float ratio;

    AdManager$7(final AdManager manager, final Activity activity, final int position, final float ratio) {
        super();
        this.manager = manager;
        this.activity = activity;
        this.position = position;
        this.ratio = ratio;
    }

    @Override
    public void run() {
        BannerManager.getInstance().showBanner(this.activity, this.position, this.ratio);
    }
}
