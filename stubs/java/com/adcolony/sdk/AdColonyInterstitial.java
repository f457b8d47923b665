// Stand-in for AdColony's interstitial: a filled ad shows nothing and reports opened, the reward (watched to its end), closed.
package com.adcolony.sdk;

public class AdColonyInterstitial {
    private final AdColonyInterstitialListener listener;
    private boolean expired;

    /**
     * The zone id is dropped here, while AdColony's interstitial keeps it for getZoneID.
     */
    AdColonyInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        this.listener = listener;
    }

    public boolean isExpired() {
        return expired;
    }

    public boolean show() {
        if (expired) {
            return false;
        }
        expired = true;
        AdColony.HANDLER.post(() -> {
            listener.onOpened(this);
            if (AdColony.rewardListener != null) {
                AdColony.rewardListener.onReward(new AdColonyReward(true));
            }
            listener.onClosed(this);
        });
        return true;
    }

    public boolean destroy() {
        expired = true;
        return true;
    }
}
