// Stand-in for the AppLovin MAX Unity Ads adapter artifact (com.applovin.mediation:unityads-adapter),
// which the shipped app bundles with MAX: SdkManager.hasMax finds MAX by this class; nothing calls it.
package com.applovin.mediation.adapters;

public class UnityAdsMediationAdapter {
}
