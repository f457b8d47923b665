package com.ew.sdk.nads.ad;

public abstract class VideoAdAdapter extends AdAdapter {
    /** Whether this show pays a reward (onRewarded) when watched to the end. */
    public boolean needRewarded = true;

    /** Shows the ad for a page; subclasses show it after this records the page. */
    public void show(String page) {
        if (adData != null) {
            adData.page = page;
        }
    }

    public void show(String page, boolean needRewarded) {
        // Set before show so it governs this show; it also stays for later calls of show(page).
        this.needRewarded = needRewarded;
        show(page);
    }
}
