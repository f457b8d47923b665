package com.ew.sdk.nads.ad;

public abstract class OfferWallAdapter extends AdAdapter {
    /** Shows the ad for a page; subclasses show it after this records the page. */
    public void show(String page) {
        // With no ad data, the page is simply not recorded.
        if (adData != null) {
            adData.page = page;
        }
    }
}
