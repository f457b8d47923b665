// Stand-in for the InMobi SDK 9 (ad service, not rebuilt): what is known of a loaded ad.
package com.inmobi.ads;

public class AdMetaInfo {
    private final long placementId;

    AdMetaInfo(long placementId) {
        this.placementId = placementId;
    }

    /**
     * Gives the placement id, not the creative id InMobi reports.
     */
    public String getCreativeID() {
        return String.valueOf(placementId);
    }
}
