// Stand-in for the Adjust attribution SDK (attribution service, not rebuilt): the members SdkX calls.
package com.adjust.sdk;

import android.content.Context;

public class AdjustInstance {
    private String referrer;

    /** Keeps the install referrer that the attribution would be sent with. */
    public void sendReferrer(String referrer, Context context) {
        this.referrer = referrer;
    }
}
