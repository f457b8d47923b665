package com.ew.sdk.nads.view;

/**
 * Runnable that AdView's handler posts; each run performs one checkBanner1 pass.
 */
class RefreshTask implements Runnable {
    final AdView adView;

    RefreshTask(AdView adView) {
        this.adView = adView;
    }

    @Override
    public void run() {
        adView.checkBanner1();
    }
}
