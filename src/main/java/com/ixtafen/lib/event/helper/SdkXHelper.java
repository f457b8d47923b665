package com.ixtafen.lib.event.helper;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

/**
 * Used when the SdkX component is present: SdkX starts and owns the Adjust session itself (this
 * library's AdjustHelper.init never runs then), so tokens go straight to that session.
 */
public class SdkXHelper {

    public static void eventAdjust(String token) {
        Adjust.trackEvent(new AdjustEvent(token));
    }
}
