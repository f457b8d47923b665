// Stand-in for the maker's optional FineBoost ad library (not rebuilt): init result callbacks.
package com.fineboost.ads;

public interface AdInitResultListener {
    void onSuccess();

    void onFailure(AdError error);
}
