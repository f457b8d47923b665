// Stand-in for the Facebook Audience Network SDK 5.10 (ad service, not rebuilt): an ad.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();

    void destroy();
}
