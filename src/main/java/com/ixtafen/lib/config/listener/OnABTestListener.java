package com.ixtafen.lib.config.listener;

import com.ixtafen.lib.config.abtest.info.ABValueInfo;

/**
 * Implemented by the app to hear of A/B test assignments.
 */
public interface OnABTestListener {
    /** Called when the user joins an A/B test, with the plan assigned. */
    void onAbTest(ABValueInfo info);
}
