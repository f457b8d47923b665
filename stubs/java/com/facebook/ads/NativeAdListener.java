// Stand-in for the Facebook Audience Network SDK 5.10 (ad service, not rebuilt): callbacks of a native ad.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
