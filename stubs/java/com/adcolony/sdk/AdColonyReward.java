// Stand-in for AdColony's reward: passed to the reward listener when a rewarded ad ends.
package com.adcolony.sdk;

public class AdColonyReward {
}
