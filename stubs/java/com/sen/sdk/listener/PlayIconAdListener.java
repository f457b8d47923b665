// Stand-in for SEN's play icon listener: the callbacks the adapter implements.
package com.sen.sdk.listener;

import com.sen.sdk.model.SENError;

public interface PlayIconAdListener {
    void onPlayIconAdAvailabilityChanged(String placementId, boolean isAvailable, SENError error);

    void onPlayIconAdDisplayed(String placementId);

    void onPlayIconAdDisplayFailed(String placementId, SENError error);

    void onPlayIconAdHided(String placementId);

    void onPlayIconAdClicked(String placementId, String adData);
}
