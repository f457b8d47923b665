// Stand-in for AdColony's reward: passed to the reward listener when a rewarded ad ends.
package com.adcolony.sdk;

public class AdColonyReward {
    private final boolean success;

    /**
     * Only the success flag is kept; AdColony's reward also carries a name, an amount and a zone.
     */
    AdColonyReward(boolean success) {
        this.success = success;
    }

    /** Whether the ad was watched to its end, so the reward is earned. */
    public boolean success() {
        return success;
    }
}
