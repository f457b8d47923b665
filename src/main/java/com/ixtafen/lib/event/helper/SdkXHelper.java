package com.ixtafen.lib.event.helper;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

/**
 * Used when the SdkX component is present: tokens go straight to the Adjust session, unqueued, so a
 * token sent before the session starts (at privacy consent) is not tracked.
 */
public class SdkXHelper {

    /**
     * Each call builds a fresh AdjustEvent from the token alone, so no revenue or extra parameters
     * are sent.
     */
    public static void eventAdjust(String token) {
        Adjust.trackEvent(new AdjustEvent(token));
    }
}
