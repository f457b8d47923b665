// Stand-in for the maker's optional FineBoost ad library (not rebuilt): the result of an ad load.
package com.fineboost.ads;

public interface AdLoadListener {
    void onAdLoaded();

    void onAdLoadFailed(AdError error);
}
