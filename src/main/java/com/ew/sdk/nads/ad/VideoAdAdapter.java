package com.ew.sdk.nads.ad;

public abstract class VideoAdAdapter extends AdAdapter {
    /** Whether this show pays a reward (onRewarded) when watched to the end. */
    public boolean needRewarded = true;

    public abstract void show(String page);

    public void show(String page, boolean needRewarded) {
        this.needRewarded = needRewarded;
        show(page);
    }
}
