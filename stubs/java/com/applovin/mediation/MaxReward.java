// Stand-in for the AppLovin MAX SDK (ad service, not rebuilt): the members the project calls.
package com.applovin.mediation;

public interface MaxReward {
    String getLabel();
    int getAmount();
}
