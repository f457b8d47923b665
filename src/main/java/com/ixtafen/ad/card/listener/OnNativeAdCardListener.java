/*
 * Receives a native ad card's click, select, show and close events, the first two with its AdInfo.
 */
package com.ixtafen.ad.card.listener;

import com.ixtafen.ad.card.info.AdInfo;

public interface OnNativeAdCardListener {
    void onAdClick(AdInfo info);

    void onAdSelect(AdInfo info);

    void onClose();

    void onShow();
}
