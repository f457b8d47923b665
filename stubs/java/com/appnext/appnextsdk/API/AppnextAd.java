// Stand-in for Appnext's native ad: the texts and image URLs of one ad.
package com.appnext.appnextsdk.API;

public class AppnextAd {
    private final String title;

    AppnextAd(String title) {
        this.title = title;
    }

    public String getAdTitle() {
        return title;
    }

    public String getAdDescription() {
        return "";
    }

    public String getImageURL() {
        return "";
    }

    public String getWideImageURL() {
        return "";
    }

    public String getButtonText() {
        return "Install";
    }
}
